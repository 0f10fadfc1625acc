/*
 * Receives risk levels from PatientEvaluationReportPresenter, with separate callbacks for the
 * first load and for a refresh.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetRiskLevels

interface PatientEvaluationReportView :BaseMvpView{

    fun getRiskLevelsSuccess(data:ResponseGetRiskLevels)

    fun refreshRiskLevelsSuccess(data: ResponseGetRiskLevels)


}
