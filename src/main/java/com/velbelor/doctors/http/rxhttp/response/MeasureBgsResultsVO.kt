/*
 * Plain data record of one measurement result, keyed by id, measureId and userId.
 */
package com.velbelor.doctors.http.rxhttp.response

/**
 * Only the two inducement text fields are mutable; description, description2 and scope are untyped
 * Any.
 */
data class MeasureBgsResultsVO(
    val description: Any,
    val description2: Any,
    val id: Int,
    val measureId: Int,
    val measuredResult: Int,
    var otherResultInducement: String,
    val resultInducementId: String,
    var resultInducementName: String,
    val scope: Any,
    val userId: String
)
