/*
 * Request body that carries the after-exercise readings and rpe for the existing record picked by
 * id.
 */
package com.velbelor.doctors.http.rxhttp.request.navhealth.sports

data class RequestExerciseRecordEdit(
    val bgsAfter: Double,
    val dbpAfter: Int,
    val heartRateAfter: Int,
    val id: Int,
    val pulseAfter: Int,
    val rpe: Int,
    val sbpAfter: Int
)
