/*
 * Callbacks BloodSugarTaskPresenter invokes after its weekly fetch or its status edit succeeds.
 */
package com.velbelor.doctors.ui.navhome.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBgs

interface  BloodSugarTaskView : BaseMvpView {
    fun getThisWeekMeasureBgsSuccess(data: ResponseGetThisWeekMeasureBgs)
    fun bgsStatusEditSuccess()

}
