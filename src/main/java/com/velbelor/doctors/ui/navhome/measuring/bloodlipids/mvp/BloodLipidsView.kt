/*
 * Callbacks the blood-lipid presenter calls after a successful request: one for dictionary data,
 * and two forms of the edit callback, the second returning list position and request.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface BloodLipidsView : BaseMvpView {
    fun dictionaryValueByCodeSuccess(data: ResponseMeasureState)
    fun measureBfsEditResultsSuccess()
    fun measureBfsEditResultsSuccess(position: Int, requestMeasureBfsEditResults: RequestMeasureBfsEditResults)
}
