/*
 * Holds one measurement result with its inducement data; only otherResultInducement and
 * resultInducementName are var, so they can change after creation.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBfsResultsVO(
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
