/*
 * Single callback that UserFamilyMedicalHistoryPresenter calls with the dictionary response for
 * family medical history.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface UserFamilyMedicalHistoryView : BaseMvpView {

    /**
     * 家族疾病史 成功
     *
     */
    fun userFamilyMedicalHistorySuccess(data: ResponseMeasureState)

}
