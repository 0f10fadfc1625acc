/*
 * Lists the callbacks MainPresenter makes after successful requests. None of them reports a
 * failure, and homeRecordSuccess receives the type that was passed to homeFilter.
 */
package com.velbelor.doctors.ui

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp
import com.velbelor.doctors.http.rxhttp.response.home.ResponseMyBluetooth

interface MainView : BaseMvpView {

    fun homeRecordSuccess(type: Int)

    fun checkAppSuccess(data: ResponseCheckApp)

    fun isOpenBluetooth(responseMyBluetooth: ResponseMyBluetooth)

    fun drugRemindAddRemindSuccess()

    fun detectionRemindAddRecordSuccess()
}
