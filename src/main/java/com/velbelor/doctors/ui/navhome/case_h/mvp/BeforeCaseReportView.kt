/*
 * Callbacks that BeforeCaseReportPresenter calls: one for each success path of the weekly report
 * request, and one that both failure paths share.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyPast

interface BeforeCaseReportView : BaseMvpView {

    /*
    * 住院前本周报告
    * */
    fun reportHealthWeeklyPastSuccess(data: ResponseReportHealthWeeklyPast)

    /*
   * 住院前本周报告
   * */
    fun onLoadMoreReportHealthWeeklyPastSuccess(data: ResponseReportHealthWeeklyPast)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoreReportHealthWeeklyPastFail()
}
