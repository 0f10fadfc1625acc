/*
 * Holds one edited result entry; several fields are typed Any, so callers must check or cast them
 * before use.
 */
package com.velbelor.doctors.http.rxhttp.response

data class ResponseMeasureBgsEditResults(
    val description: Any,
    val description2: Any,
    val id: Int,
    val measureId: Any,
    val measuredResult: Any,
    val otherResultInducement: String,
    val resultInducementId: String,
    val resultInducementName: String,
    val scope: Any,
    val userId: Any
)
