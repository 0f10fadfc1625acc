/*
 * Wraps the drug reminder calls of HomeApi for AddRemindDrugView: add, get by id, edit, delete, a
 * paged reminder list and a paged drug library. Each of the six methods builds a fresh API proxy
 * with RxHttpUtils.createApi and switches schedulers with Transformer.switchSchedulers around a
 * new LoadingDialog on mContext. On success it forwards the response to the view through mView!!.
 * Only edit also forwards its error message, and every other failure ends in an empty onError.
 * Results arrive asynchronously, so the view must still be attached when they do.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.CommonPage4
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseDrugRemindPageList
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class AddRemindDrugPresenter : BasePresenter<AddRemindDrugView>() {

    /**
     * Creates a drug reminder and passes the returned ResponseDrugRemindAdd to the view.
     */
    fun drugRemindAdd(requestDrugRemindAdd: RequestDrugRemindAdd){
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindAdd(requestDrugRemindAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
             .subscribe(object:BaseDataObservers<ResponseDrugRemindAdd>() {
                 override fun onSuccess(data: ResponseDrugRemindAdd) {
                     mView!!.drugRemindAddSuccess(data)
                 }

                 override fun onError(errorMsg: String) {

                 }
             })
    }

    /**
     * Fetches a reminder by id, reusing the add response type, and delivers it through the view's
     * drugRemindGet.
     */
    fun drugRemindGet(id: Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object :BaseDataObservers<ResponseDrugRemindAdd>(){
                override fun onSuccess(data: ResponseDrugRemindAdd) {
                    mView!!.drugRemindGet(data)
                }

                override fun onError(errorMsg: String) {

                }
            })

    }
    /**
     * Edit sends the same request type as add and passes the returned String, or the error
     * message, to the view.
     */
    fun drugRemindEdit(requestDrugRemindAdd: RequestDrugRemindAdd){
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindEdit(requestDrugRemindAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.drugRemindEditSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.drugRemindEditFail(errorMsg)
                }
            })

    }


    /**
     * Deletes by id and reports only success, with the returned String.
     */
    fun drugRemindDelete(id: Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object :BaseDataObservers<String>(){
                override fun onSuccess(data: String) {
                    mView!!.drugRemindDeleteSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * pos is not sent to the server, only handed back to the view alongside the
     * ResponseDrugRemindPageList. This dialog is also built without the message string the other
     * calls pass.
     */
    fun drugRemindPageList(pos: Int,commonPage4: CommonPage4){
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindPageList(commonPage4)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object :BaseDataObservers<ResponseDrugRemindPageList>(){
                override fun onSuccess(data: ResponseDrugRemindPageList) {
                    mView!!.drugRemindPageLisstSuccess(pos, data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * Pages through the drug library with a CommonPage2 and delivers the ResponseLibDrug page to
     * the view.
     */
    fun drugRemindDrugPage(commonPage2: CommonPage2){
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindDrugPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "\u6b63\u5728\u52a0\u8f7d\u4e2d...")))
            .subscribe(object :BaseDataObservers<ResponseLibDrug>(){
                override fun onSuccess(data: ResponseLibDrug) {
                    mView!!.drugRemindDrugPageSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
}
