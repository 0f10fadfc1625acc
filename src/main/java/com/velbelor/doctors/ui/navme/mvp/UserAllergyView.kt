/*
 * Single callback that UserAllergyPresenter calls with the dictionary response for allergy
 * history.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface UserAllergyView : BaseMvpView {


    /**
     * 过敏史 成功
     *
     */
    fun userAllergyHistorySuccess(data: ResponseMeasureState)


}
