/*
 * Receives the consult-list page that MeQPresenter.consultPage loads.
 */
package com.velbelor.doctors.ui.navme.msg.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseMeQConsultPage

interface MeQView : BaseMvpView {

    fun consultPageSearchSuccsess(data: ResponseMeQConsultPage)
}
