/*
 * Callbacks for a screen editing a case's user info: uploaded image URLs, a finished edit, and
 * three callbacks named for smoking, education degree and labor intensity, each receiving a
 * ResponseMeasureState.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface UpdateCaseUserInfoView : BaseMvpView {

    fun uploadImagesSuccess(data: List<String>)
    fun hospVisitsEditInfoSuccess()
    fun dictionaryValueBySmokingSuccess(data: ResponseMeasureState)
    fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState)
    fun dictionaryValueByLaborIntensitySuccess(data: ResponseMeasureState)

}
