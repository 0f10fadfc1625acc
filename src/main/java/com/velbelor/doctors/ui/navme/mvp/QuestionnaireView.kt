/*
 * Callback through which QuestionnairePresenter delivers the dictionary response for the
 * questionnaire.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface QuestionnaireView : BaseMvpView {

    /**
     * 问卷调查 成功
     *
     */
    fun dictionaryValueByCodeSuccess(data: ResponseMeasureState)



}
