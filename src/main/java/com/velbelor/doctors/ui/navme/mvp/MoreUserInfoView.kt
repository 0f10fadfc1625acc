package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

/**
 * Receives the three dictionary results from MoreUserInfoPresenter, one callback per list, all
 * typed ResponseMeasureState.
 */
interface MoreUserInfoView :BaseMvpView{

    fun dictionaryValueBySmokingSuccess(data: ResponseMeasureState)

    fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState)

    fun dictionaryValueByLaborIntensitySuccess(data: ResponseMeasureState)

}
