/*
 * Measurement result with notification and goal texts; because it is Serializable, any values held
 * in its Any fields must also be serializable at runtime.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

data class MeasureOtherResultsVO(
    val id: Int,
    val measureId: Int,
    val measuredResult: Int,
    val otherResultInducement: Any,
    val resultInducement: Any,
    val userId: Any,
    val notification1: String,
    val notification2: String,
    val goal: String
):Serializable
