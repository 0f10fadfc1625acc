/*
 * Request body that carries the before-exercise readings, together with the exercise id, type and
 * time, for adding a record.
 */
package com.velbelor.doctors.http.rxhttp.request.navhealth.sports

data class RequestExerciseRecordAdd(
    val bgsBefore: Double,
    val dbpBefore: Int,
    val exerciseId: Int,
    val exerciseTime: Int,
    val exerciseType: Int,
    val heartRateBefore: Int,
    val pulseBefore: Int,
    val sbpBefore: Int
)
