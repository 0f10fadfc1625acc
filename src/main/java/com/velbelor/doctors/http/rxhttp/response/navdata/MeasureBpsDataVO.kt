/*
 * Holds one measurement record: two Int readings, each with its own result field, plus a pulse and
 * units.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class MeasureBpsDataVO(
    val dbp: Int,
    val dbpResult: Int,
    val id: Int,
    val measureResult: Int,
    val measuredTime: String,
    val measureTypeName: String,
    val pulse: Int,
    val pulseUnit: String,
    val resultId: Int,
    var resultInducementName: String,
    val sbp: Int,
    val sbpAndDbpUnit: String,
    val sbpResult: Int,
    var otherResultInducement: String

)
