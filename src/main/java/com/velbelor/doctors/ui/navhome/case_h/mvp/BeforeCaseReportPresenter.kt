/*
 * Loads pages of the weekly health report from two entry points that call the same
 * reportHealthWeeklyPast endpoint. Both send a CommonPage2 request and show a LoadingDialog while
 * it runs. They differ only in which success callback receives the page. Both send a failure to
 * the same shared fail callback.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyPast
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BeforeCaseReportPresenter : BasePresenter<BeforeCaseReportView>() {

    /*
    * 住院前本周报告
    * */
    fun reportHealthWeeklyPast(commonPage2: CommonPage2) {
        // First load. The result goes to reportHealthWeeklyPastSuccess, and a failure to
        // onRefreshOrLoadMoreReportHealthWeeklyPastFail, since onRefresh sends this too.
        RxHttpUtils.createApi(HospVisitsApi::class.java).reportHealthWeeklyPast(commonPage2)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseReportHealthWeeklyPast>() {
                override fun onSuccess(data: ResponseReportHealthWeeklyPast) {
                    (mView as BeforeCaseReportView).reportHealthWeeklyPastSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    (mView as BeforeCaseReportView).onRefreshOrLoadMoreReportHealthWeeklyPastFail()
                }
            })
    }

    /**
     * Makes the same request as reportHealthWeeklyPast; which page comes back depends only on
     * commonPage2, and the result goes to the load-more callback.
     */
    fun onLoadMoreReportHealthWeeklyPast(commonPage2: CommonPage2) {
        RxHttpUtils.createApi(HospVisitsApi::class.java).reportHealthWeeklyPast(commonPage2)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseReportHealthWeeklyPast>() {
                override fun onSuccess(data: ResponseReportHealthWeeklyPast) {
                    (mView as BeforeCaseReportView).onLoadMoreReportHealthWeeklyPastSuccess(data)
                }

                // This shares the failure callback with the first load, so the view cannot tell
                // which of the two requests failed.
                override fun onError(errorMsg: String) {
                    (mView as BeforeCaseReportView).onRefreshOrLoadMoreReportHealthWeeklyPastFail()
                }
            })
    }
}
