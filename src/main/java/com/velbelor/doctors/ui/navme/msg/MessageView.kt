/*
 * Callback contract through which MessagePresenter delivers a successful consult home response.
 */
package com.velbelor.doctors.ui.navme.msg

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome

interface MessageView : BaseMvpView {
    fun consultHomeSuccess(data: ResponseConsultHome)

}
