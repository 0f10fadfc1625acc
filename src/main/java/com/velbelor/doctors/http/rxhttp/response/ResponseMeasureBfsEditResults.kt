package com.velbelor.doctors.http.rxhttp.response

/**
 * @Description :校正结果保存
 */
data class ResponseMeasureBfsEditResults(
    val description: Any,
    val description2: Any,
    val id: Any,
    val measureId: Any,
    val measuredResult: Any,
    val otherResultInducement: String,
    val resultInducementId: Any,
    val resultInducementName: Any,
    val scope: Any,
    val userId: Any
)
