/*
 * Drives the full user profile screen. It uploads images, loads and saves the profile, and fetches
 * three dictionary lists, handing each success to a matching AllUserInfoView method through mView.
 * Every request passes a LoadingDialog on mContext to switchSchedulers and subscribes immediately,
 * so several calls can be in flight at once. The three dictionary methods call the same
 * dictionaryValueByCode endpoint, so the code the caller passes decides which list comes back, not
 * the method name.
 */
package com.velbelor.doctors.ui.navme.mvp

import android.widget.Toast

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.allen.library.interceptor.Transformer
import com.allen.library.observer.CommonObserver
import com.allen.library.utils.GsonUtils
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.action.ToastAction
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig

import java.io.IOException

import okhttp3.ResponseBody

class AllUserInfoPresenter : BasePresenter<AllUserInfoView>(), ToastAction {

    /**
     * 上传多张图片
     */
    fun uploadImgs(uploadPaths: MutableList<String>) {
        // Same upload as in AccountPasswordMPresenter: every path in uploadPaths goes to
        // AppUrlConfig.getUploadUrl() with "uploadFile" and a null third argument.
        RxHttpUtils.uploadImagesWithParams(AppUrlConfig.getUploadUrl(),
                "uploadFile",
                null, uploadPaths).compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : CommonObserver<ResponseBody>() {
                    override fun onError(errorMsg: String) {
                        customWarnToast(errorMsg)
                    }

                    override fun onSuccess(responseBody: ResponseBody) {
                        try {
                            // The body is parsed by hand. An IOException is printed and shown
                            // through customWarnToast, and uploadImagesSuccess is not called then.
                            val response = responseBody.string()
                            // The BaseData instance exists only to supply its runtime class. The
                            // list type is erased, so the cast below is unchecked.
                            val model: BaseData<MutableList<String>> = GsonUtils.getObject(response,
                                    BaseData<MutableList<String>>()::class.java)
                            mView.uploadImagesSuccess(model.data as MutableList<String>)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            customWarnToast(e.message ?: e.toString())
                        }
                    }

                    // Returning true leaves warnings to the customWarnToast calls in onError and
                    // in the IOException branch.
                    override fun isHideToast(): Boolean {
                        return true
                    }

                    override fun setTag(): String {
                        return "uploadImg"
                    }
                })
    }

    /**
     * 查询用户信息

     */
    fun userInfoGet() {
        RxHttpUtils.createApi(UserApi::class.java)
                .userInfoGet()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseUserInfoAdd>() {
                    // Does nothing, so a failed load leaves the view without a callback;
                    // userInfoEdit below behaves the same way.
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

                    override fun onSuccess(data: String) {
                        mView.userInfoEdit(data)
                    }
                })
    }

    /**
     * 获取抽烟情况
     */
    fun dictionaryValueBySmoking(code: String) {
        // For example, if the view calls this and then dictionaryValueByEducationDegree, two
        // independent requests run. Each result reaches its own callback whatever order the
        // replies arrive in, because the routing is fixed inside each observer.
        RxHttpUtils.createApi(CommonApi::class.java)
                .dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                    // Dictionary errors are shown with a plain short Toast on mContext rather than
                    // customWarnToast.
                    override fun onError(errorMsg: String) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(data: ResponseMeasureState) {
                        mView.dictionaryValueBySmokingSuccess(data)
                    }
                })
    }

    /**
     * 获取学历
     */
    fun dictionaryValueByEducationDegree(code: String) {
        // Same request as dictionaryValueBySmoking; only the success callback differs.
        RxHttpUtils.createApi(CommonApi::class.java)
                .dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                    override fun onError(errorMsg: String) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(data: ResponseMeasureState) {
                        mView.dictionaryValueByEducationDegreeSuccess(data)
                    }
                })
    }

    /**
     * 获取劳动强度
     */
    fun dictionaryValueByLaborIntensity(code: String) {
        // Same request again, routed to dictionaryValueByLaborIntensitySuccess.
        RxHttpUtils.createApi(CommonApi::class.java)
                .dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                    override fun onError(errorMsg: String) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(data: ResponseMeasureState) {
                        mView.dictionaryValueByLaborIntensitySuccess(data)
                    }
                })
    }
}
