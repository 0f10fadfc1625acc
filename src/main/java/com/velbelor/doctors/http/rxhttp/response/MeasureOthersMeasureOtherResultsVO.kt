/*
 * Holds one measurement result record with its ids, a numeric result and inducement text; only the
 * two inducement text fields can be reassigned, and three fields typed Any take values of any
 * shape.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureOthersMeasureOtherResultsVO(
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
