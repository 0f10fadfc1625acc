/*
 * Immutable data class carrying an integer id and three string inducement fields.
 */
package com.velbelor.doctors.http.rxhttp.request

data class RequestMeasureBpsEditResults(
    val id: Int,
    val otherResultInducement: String,
    val resultInducementId: String,
    val resultInducementName: String
)
