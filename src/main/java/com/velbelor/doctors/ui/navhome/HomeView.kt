/*
 * Callbacks HomePresenter invokes after each successful request; there is none for failures.
 */
package com.velbelor.doctors.ui.navhome

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.NewHomeList

interface HomeView:
    BaseMvpView {
    fun newHomeListSuccess(data:NewHomeList)

    fun homeRecordSuccess(type:Int)

    fun addRemindRecordSuccess()
}
