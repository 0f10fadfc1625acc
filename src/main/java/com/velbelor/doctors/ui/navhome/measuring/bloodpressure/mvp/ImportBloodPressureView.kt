/*
 * Single callback that receives the server response after a blood pressure record is added.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBps

interface ImportBloodPressureView : BaseMvpView {

    fun measureBpsAddSuccess(data: ResponseMeasureBps)

}
