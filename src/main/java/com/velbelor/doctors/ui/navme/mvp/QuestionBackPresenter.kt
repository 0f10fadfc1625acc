/*
 * Serves the feedback screen: it submits feedback, uploads images, deletes stored files and
 * fetches a phone number. Image upload posts to a multipart URL rather than a typed API, so its
 * raw ResponseBody is read and parsed here into a string list for the view. deleteOssFile carries
 * the caller's position back, so the view can update the matching entry. The class implements
 * ToastAction to show warning toasts on upload errors, and every request shows a loading dialog
 * through the scheduler transformer.
 */
package com.velbelor.doctors.ui.navme.mvp

import android.util.Log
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
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestAddFeedback
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import okhttp3.ResponseBody
import java.io.IOException

class QuestionBackPresenter : BasePresenter<QuestionBackView>(),ToastAction {


    /**
     * The request object is sent unchanged, and only success reaches addFeedbackSuccess.
     */
    fun addFeedback(requestAddFeedback: RequestAddFeedback) {
        RxHttpUtils.createApi(UserApi::class.java).addFeedback(requestAddFeedback)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
            override fun onError(errorMsg: String) {

            }

            override fun onSuccess(data:String) {
                mView!!.addFeedbackSuccess(data)
            }

        })
    }

    /**
     * Each path is sent as a file under the form field uploadFile, with no extra parameters
     * (null).
     */
    fun uploadImgs(uploadPaths: List<String>) {
        RxHttpUtils
                .uploadImagesWithParams(AppUrlConfig.getFeedbackUploadUrl(), "uploadFile", null, uploadPaths)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : CommonObserver<ResponseBody>() {
            override fun onError(errorMsg: String) {
                // Upload errors are shown through ToastAction's warning toast, since isHideToast
                // turns off the observer's own toast.
                customWarnToast(errorMsg)
            }

            override fun onSuccess(responseBody:ResponseBody) {
                try {
                    // Reading the body with string() may throw IOException, which the catch below
                    // turns into a warning toast.
                    val responseStr = responseBody.string()
                    Log.e("upload", "上传完毕: $responseStr")
                    // Generic arguments are erased, so only the runtime class BaseData reaches the
                    // parser; its data is then handed to the view as a List<String>.
                    mView!!.uploadImagesSuccess(GsonUtils.getObject(responseStr, BaseData<List<String>>()::class.java).data)
                } catch (e: IOException) {
                    // When the body can't be read, a warning toast is shown as in onError.
                    e.printStackTrace()
                    customWarnToast(e.message ?: "上传失败")
                }

            }

            override fun isHideToast(): Boolean = true//隐藏自显的
            override fun setTag(): String = "uploadImg"

        })
    }

    /**
     * pos is not sent to the server; it is returned with the reply in deleteOssFileSuccess so the
     * view knows which item was removed.
     */
    fun deleteOssFile(files:ArrayList<String>,pos:Int){
        RxHttpUtils.createApi(CommonApi::class.java).deleteOssFile(files)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
            override fun onError(errorMsg: String) {

            }

            override fun onSuccess(data:String) {
                mView!!.deleteOssFileSuccess(data,pos)
            }

        })
    }

    fun getPhone(){
        // The phone number arrives as a plain string, and errors are not reported.
        RxHttpUtils.createApi(UserApi::class.java).getPhone()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
            override fun onError(errorMsg: String) {

            }

            override fun onSuccess(data:String) {
                // A safe call is used here, so with no view attached the result is simply dropped.
                mView?.getPhoneSuccess(data)
            }

        })
    }

}
