/*
 * Callbacks that MonitorMindPresenter calls with detection reminder pages: a separate success
 * callback for each kind of request and one shared fail callback.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindPage

interface MonitorMindView : BaseMvpView {
    fun detectionRemindPageSuccess(data: ResponseDetectionRemindPage)

    fun onLoadMoredetectionRemindPageSuccess(data: ResponseDetectionRemindPage)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoredetectionRemindPageFail()


}
