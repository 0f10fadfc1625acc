/*
 * Drives the screen for adding or editing a hospital visit record. Each method sends one request
 * through RxHttpUtils and hands the result to the matching AddCaseHistoryView callback by casting
 * mView. Most calls show a LoadingDialog on mContext while they run, but the hospital page lookup
 * does not. Image uploads and file deletions come in numbered copies that differ only in which
 * view callback receives the result, so each image group gets its own answer. The presenter keeps
 * no fields of its own and relies on mView and mContext from BasePresenter.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import android.util.Log
import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.allen.library.interceptor.Transformer
import com.allen.library.observer.CommonObserver
import com.allen.library.utils.GsonUtils
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.action.ToastAction
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage3
import com.velbelor.doctors.http.rxhttp.request.navcase.RequestHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsHospPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Implements ToastAction so the upload observers can call customWarnToast.
 */
class AddCaseHistoryPresenter : BasePresenter<AddCaseHistoryView>(), ToastAction {

    /*
    * 添加住院记录
    * */
    fun hospVisitsAdd(requestHospVisitsAdd: RequestHospVisitsAdd) {
        // switchSchedulers with a LoadingDialog runs the request on a background scheduler and
        // delivers the result on the main thread, with the dialog shown until the request ends.
        RxHttpUtils.createApi(HospVisitsApi::class.java).hospVisitsAdd(requestHospVisitsAdd)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseHospVisitsAdd>() {
                // The returned ResponseHospVisitsAdd is not read; the view is only told that the
                // save succeeded.
                override fun onSuccess(data: ResponseHospVisitsAdd) {
                    (mView as AddCaseHistoryView).hospVisitsAddSuccess()
                }

                override fun onError(errorMsg: String) {

                }

            })
    }

    /*
    * 修改住院记录
    * */
    fun hospVisitsEdit(requestHospVisitsAdd: RequestHospVisitsAdd) {
        // Takes the same RequestHospVisitsAdd body as hospVisitsAdd; only the endpoint and the
        // success callback differ.
        RxHttpUtils.createApi(HospVisitsApi::class.java).hospVisitsEdit(requestHospVisitsAdd)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseHospVisitsAdd>() {
                override fun onSuccess(data: ResponseHospVisitsAdd) {
                    (mView as AddCaseHistoryView).hospVisitsEditSuccess()
                }

                override fun onError(errorMsg: String) {

                }

            })
    }

    /**
     * Fetches the page described by commonPage3 and passes the whole ResponseHospVisitsHospPage to
     * the view unchanged.
     */
    fun hospVisitsHospPage(commonPage3: CommonPage3) {
        // Uses switchSchedulers without a LoadingDialog, so this request shows no dialog.
        RxHttpUtils.createApi(HospVisitsApi::class.java).hospVisitsHospPage(commonPage3)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : BaseDataObservers<ResponseHospVisitsHospPage>() {
                override fun onSuccess(data: ResponseHospVisitsHospPage) {
                    (mView as AddCaseHistoryView).hospVisitsHospPageSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }

            })
    }

    /**
     * Sends every path in uploadPaths in one multipart request under the form field uploadFile,
     * with no extra parameters (null).
     */
    fun uploadImgs01(uploadPaths: MutableList<String>) {
        // The target is a full URL from AppUrlConfig, and the reply comes back as a raw
        // ResponseBody that is parsed by hand below.
        val url = AppUrlConfig.getUploadUrl()
        RxHttpUtils.uploadImagesWithParams(url, "uploadFile", null, uploadPaths)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : CommonObserver<ResponseBody>() {
                // Shows the message with customWarnToast; the catch block below also routes read
                // failures here.
                override fun onError(errorMsg: String) {
                    customWarnToast(errorMsg)
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    try {
                        // string() reads the whole body and can be consumed only once, so the text
                        // is kept in a local for both logging and parsing.
                        val string = responseBody.string()
                        // Only this first upload variant logs the raw server reply.
                        Log.e("uploader", "上传完毕: $string")
                        (mView as AddCaseHistoryView).uploadImagesSuccess01(
                            GsonUtils.getObject(
                                string,
                                BaseData<List<String>>().javaClass
                            ).data
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A failure while reading the body goes to onError, with a fixed failure
                        // text when the exception has no message.
                        onError(e.message ?: "上传失败")
                    }
                }

                // All three upload variants return the same tag, uploadImg.
                override fun setTag(): String = "uploadImg"

                // Returns true; error text reaches the user through customWarnToast in onError.
                override fun isHideToast(): Boolean = true

            })
    }

    /**
     * Same upload as uploadImgs01 without the log line, answering through uploadImagesSuccess02.
     */
    fun uploadImgs02(uploadPaths: MutableList<String>) {
        val url = AppUrlConfig.getUploadUrl()
        RxHttpUtils.uploadImagesWithParams(url, "uploadFile", null, uploadPaths)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : CommonObserver<ResponseBody>() {
                override fun onError(errorMsg: String) {
                    customWarnToast(errorMsg)
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    try {
                        val string = responseBody.string()
                        (mView as AddCaseHistoryView).uploadImagesSuccess02(
                            GsonUtils.getObject(
                                string,
                                BaseData<List<String>>().javaClass
                            ).data
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        onError(e.message ?: "上传失败")
                    }
                }

                override fun setTag(): String = "uploadImg"

                override fun isHideToast(): Boolean = true

            })
    }

    /**
     * Same upload again, answering through uploadImagesSuccess03.
     */
    fun uploadImgs03(uploadPaths: MutableList<String>) {
        val url = AppUrlConfig.getUploadUrl()
        RxHttpUtils.uploadImagesWithParams(url, "uploadFile", null, uploadPaths)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : CommonObserver<ResponseBody>() {
                override fun onError(errorMsg: String) {
                    customWarnToast(errorMsg)
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    try {
                        val string = responseBody.string()
                        (mView as AddCaseHistoryView).uploadImagesSuccess03(
                            GsonUtils.getObject(
                                string,
                                BaseData<List<String>>().javaClass
                            ).data
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        onError(e.message ?: "上传失败")
                    }
                }

                override fun setTag(): String = "uploadImg"

                override fun isHideToast(): Boolean = true

            })
    }

    /**
     * Passes code unchanged to dictionaryValueByCode; the method name only decides which view
     * callback gets the ResponseMeasureState.
     */
    fun dictionaryValueByTreatmentReason(code: String){
        RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode(code)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseMeasureState>(){
                override fun onError(errorMsg: String) {
                    // Unlike the other requests here, a failure shows a short Android Toast on
                    // mContext.
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }
                override fun onSuccess(data: ResponseMeasureState) {
                    (mView as AddCaseHistoryView).dictionaryValueByTreatmentReasonSuccess(data)
                }
            })
    }

    /*
    * 删除 oss 文件
    * */
    fun deleteOssFile(files: ArrayList<String>,pos:Int) {
        // Sends all names in files in one request; pos is never sent and only comes back to the
        // view with the String reply, marking which position the reply belongs to.
        RxHttpUtils.createApi(CommonApi::class.java).deleteOssFile(files)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    (mView as AddCaseHistoryView).deleteOssFileSuccess(data,pos)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

    /*
    * 删除 oss 文件
    * */
    fun deleteOssFile1(files: ArrayList<String>,pos:Int) {
        // Same request as deleteOssFile; only the success callback, deleteOssFileSuccess1,
        // differs.
        RxHttpUtils.createApi(CommonApi::class.java).deleteOssFile(files)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    (mView as AddCaseHistoryView).deleteOssFileSuccess1(data,pos)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

    /*
    * 删除 oss 文件
    * */
    fun deleteOssFile2(files: ArrayList<String>,pos:Int) {
        // Same request as deleteOssFile; only the success callback, deleteOssFileSuccess2,
        // differs.
        RxHttpUtils.createApi(CommonApi::class.java).deleteOssFile(files)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    (mView as AddCaseHistoryView).deleteOssFileSuccess2(data,pos)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

}
