/*
 * Single callback that receives the server response after a blood sugar record is added in the
 * second step.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgs

interface StepTwoBloodSugarView : BaseMvpView {

    fun MeasureBgsAddSuccess(data: ResponseMeasureBgs)

}
