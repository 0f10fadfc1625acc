/*
 * Success callbacks for MoreMessagePresenter: consultHomeSuccess answers consultHome, and
 * consultPageSearchSuccsess answers consultPageSearch.
 */
package com.velbelor.doctors.ui.navme.msg.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultPageSearch

interface MoreMessageView : BaseMvpView {

    fun consultHomeSuccess(data: ResponseConsultHome)
    fun consultPageSearchSuccsess(data: ResponseConsultPageSearch)
}
