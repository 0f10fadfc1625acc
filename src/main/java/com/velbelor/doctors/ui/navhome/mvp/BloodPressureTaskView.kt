/*
 * Callbacks BloodPressureTaskPresenter makes after its weekly fetch or its status edit succeeds.
 */
package com.velbelor.doctors.ui.navhome.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBps

interface BloodPressureTaskView: BaseMvpView {
     fun getThisWeekMeasureBpsSuccess(data: ResponseGetThisWeekMeasureBps)
     fun bpsStatusEditSuccess()

}
