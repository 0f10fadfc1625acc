/*
 * Callbacks that RemindDrugPresenter calls with drug reminder pages, all typed on
 * ResponseDrugRemindPage: two success callbacks by kind of request and one shared fail callback.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindPage

interface RemindDrugView : BaseMvpView {
    fun detectionRemindPageSuccess(data: ResponseDrugRemindPage)

    fun onLoadMoredetectionRemindPageSuccess(data: ResponseDrugRemindPage)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoredetectionRemindPageFail()


}
