/*
 * Callbacks AddMonitorMindPresenter invokes after detection reminder add, get, edit and delete
 * requests. Errors arrive as message strings, and get and delete have no failure callback.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindAdd

interface AddMonitorMindView: BaseMvpView {

    fun detectionRemindAddSuccess(data: ResponseDetectionRemindAdd)

    fun detectionRemindAddFail(errorMsg: String)

    fun detectionRemindGetSuccess(data: ResponseDetectionRemindAdd)

    fun detectionRemindEditSuccess(data: String)

    fun detectionRemindEditFail(data: String)

    fun detectionRemindDeleteSuccess(data: String)
}
