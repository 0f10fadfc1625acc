/*
 * Callbacks that LibDrugPresenter calls with drug pages: one per kind of success, plus a fail
 * callback shared by both kinds of request.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug

interface LibDrugView : BaseMvpView {
    fun drugRemindDrugPageSuccess(data: ResponseLibDrug)

    fun onLoadMoredrugRemindDrugPageSuccess(data: ResponseLibDrug)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoredrugRemindDrugPageFail()


}
