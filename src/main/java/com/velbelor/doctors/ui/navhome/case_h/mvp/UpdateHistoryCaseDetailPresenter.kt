/*
 * Presenter for editing a visit record. hospVisitsEdit sends the edited RequestHospVisitsAdd and
 * tells the view when it succeeds. uploadImgs posts local image paths to the upload URL and passes
 * the returned URL list to the view. Both calls show a new LoadingDialog on mContext through the
 * scheduler transformer and dereference mView with !!, so a view must be attached when replies
 * arrive.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import android.util.Log
import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.allen.library.interceptor.Transformer
import com.allen.library.observer.CommonObserver
import com.allen.library.utils.GsonUtils
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.action.ToastAction
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navcase.RequestHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Implements ToastAction so that upload failures can be shown with customWarnToast.
 */
class UpdateHistoryCaseDetailPresenter : BasePresenter<UpdateHistoryCaseDetailView?>(), ToastAction {

    fun hospVisitsEdit(requestHospVisitsAdd: RequestHospVisitsAdd) {
        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .hospVisitsEdit(requestHospVisitsAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHospVisitsAdd>() {

                override fun onSuccess(data: ResponseHospVisitsAdd) {
                    mView!!.hospVisitsEditSuccess()
                }

                override fun onError(errorMsg: String) {
                }

            })
    }


    fun uploadImgs(uploadPaths: List<String>) {
        // Uploads every path in uploadPaths under the form field name uploadFile, with no extra
        // parameters (null). It reads the raw ResponseBody rather than a typed result so that it
        // can parse the reply itself.
        RxHttpUtils.uploadImagesWithParams(AppUrlConfig.getUploadUrl(), "uploadFile", null, uploadPaths)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : CommonObserver<ResponseBody>() {
                override fun onError(errorMsg: String) {
                    customWarnToast(errorMsg)
                }

                // Returning true turns off the observer's built-in error toast, so the warning
                // shown by onError is not doubled.
                override fun isHideToast(): Boolean {
                    return true
                }

                override fun setTag(): String {
                    return "uploadImg"
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    try {
                        // string() consumes the body, so msg is the only copy; it serves both the
                        // log line and the parse.
                        val msg = responseBody.string()
                        Log.e("allen", "上传完毕: " + msg)
                        // The response body is a BaseData whose data is the list of uploaded image URLs
                        mView!!.uploadImagesSuccess(GsonUtils.getObject(msg, BaseData<List<String>>()::class.java).data)
                    } catch (e: IOException) {
                        // If reading the body fails, the error is shown as for a failed request.
                        e.printStackTrace()
                        // Falls back to a fixed message when the exception has none, because
                        // onError takes a non-null String.
                        onError(e.message ?: "上传失败")
                    }
                }
            })
    }

}
