/*
 * Runs the network calls behind a DoctorQView: uploading picture and voice files, fetching a
 * config string, adding a consult and deleting stored files. Each method builds an Rx request
 * through RxHttpUtils and composes it with Transformer.switchSchedulers, which is given a
 * LoadingDialog built from mContext. On success, each method hands the result to the matching
 * DoctorQView callback. The two upload methods read the raw body and check its code themselves,
 * while the other requests use BaseDataObservers and receive typed data. No state is kept between
 * calls, and every call into the view goes through mView!!, so the view must still be set when a
 * response arrives.
 */
package com.velbelor.doctors.ui.navme.msg.mvp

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
import com.velbelor.doctors.http.rxhttp.request.navmessage.RequestConsultAdd
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig
import java.io.IOException
import java.util.ArrayList
import okhttp3.ResponseBody

class DoctorQPresenter : BasePresenter<DoctorQView>(), ToastAction {

    /**
     * Sends all files in uploadPaths in one request to the upload URL under the field name
     * uploadFile, with null extra params. The returned list of strings is reported through
     * uploadImagesSuccess.
     */
    fun uploadImgs( uploadPaths: List<String>) {
        RxHttpUtils.uploadImagesWithParams(AppUrlConfig.getUploadUrl(), "uploadFile", null, uploadPaths)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : CommonObserver<ResponseBody>() {
                override fun isHideToast(): Boolean = true
                override fun setTag(): String ="uploadImg"


                override fun onError(errorMsg: String) {
                    customWarnToast(errorMsg)
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    try {
                        // string() reads the whole body and may throw IOException; the catch below
                        // turns that into the same failure toast as a non-zero code.
                        val result = responseBody.string()
                        val dataBean: BaseData<List<String>> = GsonUtils.getObject(result, BaseData<List<String>>()::class.java)
                        // Only code 0 counts as success; any other code, for example 1, shows the
                        // upload-failed toast and never calls the view.
                        if (dataBean.code==0)
                        mView!!.uploadImagesSuccess(dataBean.data)
                        else
                            customWarnToast("文件上传失败!")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        customWarnToast("文件上传失败!")
                    }
                }
            })
    }

    /**
     * Same request, field name and tag as uploadImgs. audioLength is not sent; it is passed
     * unchanged to uploadVoicesSuccess, so a call with 12 reports 12 alongside the returned list.
     */
    fun uploadVoices( uploadPaths: List<String>,audioLength:Int) {
        RxHttpUtils.uploadImagesWithParams(AppUrlConfig.getUploadUrl(), "uploadFile", null, uploadPaths)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : CommonObserver<ResponseBody>() {
                override fun isHideToast(): Boolean = true
                override fun setTag(): String ="uploadImg"


                override fun onError(errorMsg: String) {
                    customWarnToast(errorMsg)
                }

                override fun onSuccess(responseBody: ResponseBody) {
                    try {
                        val result = responseBody.string()
                        val dataBean: BaseData<List<String>> = GsonUtils.getObject(result, BaseData<List<String>>()::class.java)
                        if (dataBean.code==0)
                        mView!!.uploadVoicesSuccess(dataBean.data,audioLength)
                        else
                            customWarnToast("文件上传失败!")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        customWarnToast("文件上传失败!")
                    }
                }
            })
    }

    /**
     * 就诊须知
     */
    fun getAppConfig(consult_guidelines: String){
        // Passes consult_guidelines to UserApi.getAppConfig and forwards the returned string; the
        // empty onError means a failed request gives the view no callback.
        RxHttpUtils.createApi(UserApi::class.java).getAppConfig(consult_guidelines)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.getAppConfigSuccsess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
    /**
     * 新增会话
     */
    fun consultAdd(requestConsultAdd: RequestConsultAdd){
        // Sends the RequestConsultAdd as given and forwards the ResponseConsultAdd to
        // onsultAddSuccsess; nothing reaches the view on error.
        RxHttpUtils.createApi(UserApi::class.java).consultAdd(requestConsultAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseConsultAdd>() {
                override fun onSuccess(data: ResponseConsultAdd) {
                    mView!!.onsultAddSuccsess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
    /**
     * oss文件删除
     */
    fun deleteOssFileIMG(files:ArrayList<String>,pos:Int){
        // pos is not part of the request and is only echoed back, so a call with pos 3 yields
        // deleteOssFileIMGSuccess(data, 3).
        RxHttpUtils.createApi(CommonApi::class.java).deleteOssFile(files)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.deleteOssFileIMGSuccess(data,pos)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
    /**
     * oss文件删除
     */
    fun deleteOssFile(files:ArrayList<String>,pos:Int){
        // Same endpoint and arguments as deleteOssFileIMG; only the view callback differs.
        RxHttpUtils.createApi(CommonApi::class.java).deleteOssFile(files)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.deleteOssFileSuccess(data,pos)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
}
