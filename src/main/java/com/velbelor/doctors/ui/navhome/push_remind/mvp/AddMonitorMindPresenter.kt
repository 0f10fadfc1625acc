/*
 * Wraps the add, get-by-id, edit and delete detection reminder calls of HomeApi for
 * AddMonitorMindView. Each of the four methods builds a fresh API proxy with RxHttpUtils.createApi
 * and runs the request through Transformer.switchSchedulers with a new LoadingDialog on mContext.
 * It then hands the result to the attached view. Add and edit forward both success and error,
 * while get and delete forward only success. Each callback reaches the view through mView!!, so a
 * view must be attached when the response arrives.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class AddMonitorMindPresenter : BasePresenter<AddMonitorMindView>() {
    /**
     * Sends a new reminder and passes the created ResponseDetectionRemindAdd, or the error
     * message, to the view.
     */
    fun detectionRemindAdd(requestDetectionRemindAdd: RequestDetectionRemindAdd){
        RxHttpUtils.createApi(HomeApi::class.java)
            .detectionRemindAdd(requestDetectionRemindAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object: BaseDataObservers<ResponseDetectionRemindAdd>() {
                override fun onSuccess(data: ResponseDetectionRemindAdd) {
                    mView!!.detectionRemindAddSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.detectionRemindAddFail(errorMsg)
                }
            })
    }

    /**
     * Fetches one reminder by id, and the result reuses the ResponseDetectionRemindAdd type.
     * Errors reach no view callback.
     */
    fun detectionRemindGet(id: Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .detectionRemindGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object: BaseDataObservers<ResponseDetectionRemindAdd>() {
                override fun onSuccess(data: ResponseDetectionRemindAdd) {
                    mView!!.detectionRemindGetSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * Edit sends the same request type as add but gets back a plain String, which is handed to the
     * view unchanged.
     */
    fun detectionRemindEdit(requestDetectionRemindAdd: RequestDetectionRemindAdd){
        RxHttpUtils.createApi(HomeApi::class.java)
            .detectionRemindEdit(requestDetectionRemindAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object: BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.detectionRemindEditSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.detectionRemindEditFail(errorMsg)
                }
            })
    }

    /**
     * Deletes by id and reports only success, passing the returned String through.
     */
    fun detectionRemindDelete(id: Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .detectionRemindDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object: BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.detectionRemindDeleteSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
}
