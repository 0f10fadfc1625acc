/*
 * Success callback for the question-and-answer detail loaded by PatientQADetailPresenter.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseQADetail

interface PatientQADetailView :BaseMvpView{

    fun getQADetailSuccess(data:ResponseQADetail)
}
