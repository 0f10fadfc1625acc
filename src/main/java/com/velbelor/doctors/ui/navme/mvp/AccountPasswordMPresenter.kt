/*
 * Sends the account screen's requests and passes results to AccountPasswordMView through mView.
 * uploadImgs posts local image paths and parses the reply by hand, userInfoGet loads the user's
 * data and userInfoEdit saves it. Each method subscribes at once and returns nothing, so results
 * arrive only through view callbacks. The failure handlers of userInfoGet and userInfoEdit are
 * empty, so the view hears only about their successes.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.allen.library.interceptor.Transformer
import com.allen.library.observer.CommonObserver
import com.allen.library.utils.GsonUtils
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.action.ToastAction
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig

import java.io.IOException

import okhttp3.ResponseBody

class AccountPasswordMPresenter : BasePresenter<AccountPasswordMView>(), ToastAction {
    /**
     * 上传多张图片
     */
    fun uploadImgs(uploadPaths: MutableList<String>) {
        // Sends every path in uploadPaths to AppUrlConfig.getUploadUrl() with "uploadFile" and a
        // null third argument, passing a LoadingDialog on mContext to switchSchedulers.
        RxHttpUtils.uploadImagesWithParams(AppUrlConfig.getUploadUrl(),
                "uploadFile",
                null, uploadPaths).compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : CommonObserver<ResponseBody>() {
                    override fun onError(errorMsg: String) {
                        customWarnToast(errorMsg)
                    }

                    override fun onSuccess(responseBody: ResponseBody) {
                        try {
                            // The body is read and parsed here rather than by a typed observer. If
                            // an IOException occurs, it is printed and reported through onError.
                            val response = responseBody.string()
                            // A BaseData instance is built only to take its runtime class. The
                            // list type argument is erased at runtime, so the cast below is
                            // unchecked.
                            val model: BaseData<MutableList<String>> = GsonUtils.getObject(response,
                                    BaseData<MutableList<String>>()::class.java)
                            mView.uploadImagesSuccess(model.data as MutableList<String>)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            onError(e.message ?: e.toString())
                        }
                    }

                    // Returning true goes with onError above, which shows its own warning through
                    // customWarnToast.
                    override fun isHideToast(): Boolean {
                        return true
                    }

                    // AllUserInfoPresenter tags its upload with the same string.
                    override fun setTag(): String {
                        return "uploadImg"
                    }
                })
    }
    /**
     * 查询用户信息

     */
    fun userInfoGet() {
        // Unlike the other two calls, this one passes no LoadingDialog to switchSchedulers.
        RxHttpUtils.createApi(UserApi::class.java)
                .userInfoGet()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : BaseDataObservers<ResponseUserInfoAdd>() {
                    override fun onError(errorMsg: String) {

                    }

                    override fun onSuccess(data: ResponseUserInfoAdd) {
                        mView.userInfoGet(data)
                    }
                })
    }

    /**
     * 完善用户资料
     */
    fun userInfoEdit(requestUserInfoAdd: RequestUserInfoAdd) {
        RxHttpUtils.createApi(UserApi::class.java)
                .userInfoEdit(requestUserInfoAdd)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
                    override fun onError(errorMsg: String) {

                    }

                    // The server's String result goes to the view unchanged.
                    override fun onSuccess(data: String) {
                        mView.userInfoEdit(data)
                    }
                })
    }
}
