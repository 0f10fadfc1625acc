/*
 * Success callbacks for the blood pressure presenter: one for the dictionary lookup and two for
 * edited results, the second also taking back the caller's position.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface BloodPressureView : BaseMvpView {

    fun dictionaryValueByCodeSuccess(data : ResponseMeasureState)

    fun measureBpsEditResultsSuccess(data: ResponseMeasureBpsEditResults)

    fun measureBpsEditResultsSuccess(position:Int,data: ResponseMeasureBpsEditResults)

}
