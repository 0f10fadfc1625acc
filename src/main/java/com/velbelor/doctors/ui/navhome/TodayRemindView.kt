/*
 * These are the callbacks the presenter makes after each of its two requests succeeds.
 */
package com.velbelor.doctors.ui.navhome

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.ResponseTodayRemindPage

interface TodayRemindView : BaseMvpView {


    fun todayRemindPageSuccess(data: ResponseTodayRemindPage)

    fun addRemindRecordSuccess()
}
