/*
 * Single callback that receives the dictionary lookup result for the first blood sugar step.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface StepOneBloodSugarView : BaseMvpView {

    fun dictionaryValueByCodeSuccess(data : ResponseMeasureState)

}
