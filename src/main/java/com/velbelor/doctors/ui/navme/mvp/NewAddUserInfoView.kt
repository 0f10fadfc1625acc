/*
 * Success callback for the education-level dictionary loaded by NewAddUserInfoPresenter.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

interface NewAddUserInfoView : BaseMvpView{

    fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState)
}
