/*
 * Holds one measurement result as immutable values, including separate text results for chol, tg,
 * ldlC and hdlC.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through Java serialization, and the three Any fields
 * accept a value of any type.
 */
data class MeasureBfResultsVO(
    val notification1: String,
    val notification2: String,
    val id: String,
    val measureId: String,
    val measuredResult: Int,
    val otherResultInducement: Any,
    val resultInducementId: Any,
    val resultInducementName: Any,
    val goal: String,
    val userId: String,
    val cholResult: String,
    val tgResult: String,
    val ldlCResult: String,
    val hdlCResult: String
) : Serializable
