/*
 * Callbacks for HistoryCaseDetailPresenter: one receives the fetched visit detail, and the other
 * signals that a delete succeeded.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail

interface HistoryCaseDetailView : BaseMvpView {
    /*
   * 历史住院记录详情成功
   * */
    fun hospVisitsGetSuccess(data: ResponseHospVisitsGetDetail)

    /*
     * 删除住院记录成功
     * */
    fun hospVisitsDeleteSuccess()
}
