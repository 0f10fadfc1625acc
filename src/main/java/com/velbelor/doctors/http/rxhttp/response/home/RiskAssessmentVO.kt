/*
 * Carries an ASCVD risk level code and its ten-year incidence as text.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class RiskAssessmentVO(
    val ascvdLevel: Int,//1低危，2中危，3中高危，4高危
    val ascvdPercent: String//十年冠心病发病率
)
