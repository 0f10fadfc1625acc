/*
 * Holds one measurement result with its goal and two notification texts; it is Serializable, and
 * its inducement fields are typed Any, so they accept any value.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

data class MeasureBgResultsVO(
    val goal: String,
    val id: Int,
    val measureId: Int,
    val measuredResult: Int,
    val notification1: String,
    val notification2: String,
    val otherResultInducement: Any,
    val resultInducementId: Any,
    val resultInducementName: Any,
    val userId: String
): Serializable
