/*
 * Immutable value holding another kind of edited result record.
 */
package com.velbelor.doctors.http.rxhttp.response

/**
 * Unlike the measurement record, this class does not implement Serializable, and most fields are
 * typed Any.
 */
data class ResponseMeasureOtherEditResults(
    val goal: Any,
    val id: Any,
    val measureId: Any,
    val measuredResult: Any,
    val notification1: Any,
    val notification2: Any,
    val otherResultInducement: String,
    val resultInducementId: String,
    val resultInducementName: String,
    val userId: Any
)
