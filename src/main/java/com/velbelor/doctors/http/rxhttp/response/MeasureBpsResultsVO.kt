/*
 * Result of one measurement, linked by measureId and userId; only the two inducement text fields
 * can be reassigned after construction.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBpsResultsVO(
    val describe: Any,
    val describe2: Any,
    val id: Int,
    val measureId: Int,
    val measuredResult: Int,
    var otherResultInducement: String,
    val resultInducementId: String,
    var resultInducementName: String,
    val scope: Any,
    val userId: Int
)
