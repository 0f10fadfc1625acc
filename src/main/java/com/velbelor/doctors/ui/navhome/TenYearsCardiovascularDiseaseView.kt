/*
 * Callback through which the risk presenter hands a successful configuration response to its
 * screen.
 */
package com.velbelor.doctors.ui.navhome

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetRiskConfig

interface TenYearsCardiovascularDiseaseView: BaseMvpView {
    fun getRiskConfigSuccess(responseGetRiskConfig: ResponseGetRiskConfig)
}
