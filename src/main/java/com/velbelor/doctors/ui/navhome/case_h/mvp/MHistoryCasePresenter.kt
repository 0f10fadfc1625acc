/*
 * Presenter for the visit-history case screen. Each method builds the HospVisitsApi client through
 * RxHttpUtils and sends one request. It composes that request with the library's scheduler
 * transformer, which carries a new LoadingDialog on mContext. The two list methods forward results
 * to the attached MHistoryCaseView. Their callbacks dereference mView with !!, so a view must be
 * attached when a response arrives or the callback throws.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.navcase.RequestHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

/**
 * 历史就诊记录 列表
 */
class MHistoryCasePresenter : BasePresenter<MHistoryCaseView?>() {

    /**
     * Posts the given RequestHospVisitsAdd to the add endpoint. A fresh LoadingDialog is created
     * on every call, so overlapping calls each get their own dialog.
     */
    fun hospVisitsAdd(requestHospVisitsAdd: RequestHospVisitsAdd) {
        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .hospVisitsAdd(requestHospVisitsAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHospVisitsAdd>() {
                override fun onSuccess(data: ResponseHospVisitsAdd) {
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    /**
     * Reuses the add request type for editing: the same RequestHospVisitsAdd body goes to
     * hospVisitsEdit, and the reply is parsed as ResponseHospVisitsAdd, just as for an add.
     */
    fun hospVisitsEdit(requestHospVisitsAdd: RequestHospVisitsAdd) {
        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .hospVisitsEdit(requestHospVisitsAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHospVisitsAdd>() {
                override fun onSuccess(data: ResponseHospVisitsAdd) {
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    /**
     * Fetches one visit's detail, passing id and type to the API unchanged.
     */
    fun hospVisitsGet(id: Int, type: Int) {

        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .hospVisitsGet(id, type)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHospVisitsGetDetail>() {
                override fun onSuccess(data: ResponseHospVisitsGetDetail) {
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    /**
     * Loads the page described by commonPage2 and hands it to hospVisitsListSuccess.
     * onLoadMorehospVisitsList hits the same endpoint. The only difference between a first load
     * and a load-more is which view callback receives the page.
     */
    fun hospVisitsList(commonPage2: CommonPage2) {

        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .hospVisitsList(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHospVisitsList>() {
                override fun onSuccess(data: ResponseHospVisitsList) {
                    // mView!! throws if the view has been detached before the page arrives.
                    mView!!.hospVisitsListSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    // A failed first load reports through the same callback as a failed load-more,
                    // so the view cannot tell them apart by callback. errorMsg is not passed on.
                    mView!!.onRefreshOrLoadMoreHospVisitsListFail()
                }
            })
    }


    /**
     * The presenter keeps no paging state, so the caller must set the next page in commonPage2
     * before calling.
     */
    fun onLoadMorehospVisitsList(commonPage2: CommonPage2) {

        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .hospVisitsList(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHospVisitsList>() {
                override fun onSuccess(data: ResponseHospVisitsList) {
                    // The view receives only this page's response. Merging it with earlier pages
                    // is left to the view, since the presenter holds none.
                    mView!!.onLoadMoreHospVisitsListSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoreHospVisitsListFail()
                }
            })
    }

}
