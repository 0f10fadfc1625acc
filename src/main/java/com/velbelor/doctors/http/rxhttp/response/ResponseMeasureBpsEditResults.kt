/*
 * Immutable value holding one edited result record, compared by field values.
 */
package com.velbelor.doctors.http.rxhttp.response

/**
 * Fields typed Any carry no compile-time type, so readers must check their runtime type.
 */
data class ResponseMeasureBpsEditResults(
    val describe: Any,
    val describe2: Any,
    val id: Int,
    val measureId: Any,
    val measuredResult: Any,
    val otherResultInducement: String,
    val resultInducementId: String,
    val resultInducementName: String,
    val scope: Any,
    val userId: String
)
