package com.velbelor.doctors.http.rxhttp.response.navuser

// 获取风险等级 建议
data class ResponseGetRiskLevels(
    val ascvdLevel: Int,
    val ascvdResult: String,
    val dictionaryIllnessId:Int,
    val dictionaryIllnessName:String,
    val drugSuggest: String,
    val exerciseSuggest: String,
    val foodSuggest: String,
    val measureSuggest: String,
    /**
     * 风险百分比
     */
    val riskPercent: String,
    val riskAlertMsg: String
)
