/*
 * Holds the same four fields as RequestMeasureBpsEditResults, but as a separate type.
 */
package com.velbelor.doctors.http.rxhttp.request

data class RequestMeasureOtherEditResults(
    val id: Int,
    val otherResultInducement: String,
    val resultInducementId: String,
    val resultInducementName: String
)
