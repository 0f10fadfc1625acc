/*
 * Bundles a count, a flag, nested objects and a plan list into one immutable value.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class NewHomeList(val unreadConsultNum: Int,val riskAssessmentVO: RiskAssessmentVO,val pauseFlag: Boolean,
                       val articleListVo: Any,val bfsVo: Any,val bgsVo: Any,val bpsVo: Any,val detectionRemindVo: Any,val homeVO: HomeVO,val measurePercentageVo: MeasurePercentageVo,
                       val weekHealthPlanListVOS: List<WeekHealthPlanVOS>)
