/*
 * Success callbacks for the blood sugar presenter: the dictionary result, and edited results with
 * or without the caller's position.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface BloodSugarView : BaseMvpView {

    fun dictionaryValueByCodeSuccess(data : ResponseMeasureState)

    fun measureBgsEditResultsSuccess(data: ResponseMeasureBgsEditResults)

    fun measureBgsEditResultsSuccess(position:Int,data: ResponseMeasureBgsEditResults)

}
