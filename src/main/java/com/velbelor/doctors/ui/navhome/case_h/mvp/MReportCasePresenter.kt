/*
 * Presenter for the weekly health report. Both methods build the HospVisitsApi client via
 * RxHttpUtils and show a new LoadingDialog on mContext through the scheduler transformer. On
 * success they pass a ResponseReportHealthWeeklyInfo to the attached MReportCaseView, which must
 * be non-null when the reply arrives.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyInfo
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MReportCasePresenter : BasePresenter<MReportCaseView?>() {


    /**
     * Takes no arguments; the endpoint alone selects the home report.
     */
    fun reportHealthWeeklyHome() {
        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .reportHealthWeeklyHome()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseReportHealthWeeklyInfo>() {
                override fun onSuccess(data: ResponseReportHealthWeeklyInfo) {
                    mView!!.reportHealthWeeklyHomeSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    fun reportHealthWeeklyInfo(id: Int) {
        RxHttpUtils
            .createApi(HospVisitsApi::class.java)
            .reportHealthWeeklyInfo(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseReportHealthWeeklyInfo>() {
                override fun onSuccess(data: ResponseReportHealthWeeklyInfo) {
                    // Delivers through reportHealthWeeklyHomeSuccess, the same callback as the
                    // home request. A view that issues both requests cannot tell by callback which
                    // reply it received.
                    mView!!.reportHealthWeeklyHomeSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }



}
