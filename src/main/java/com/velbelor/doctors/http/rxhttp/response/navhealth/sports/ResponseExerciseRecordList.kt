/*
 * Carries two integer time totals alongside a list of exercise record entries.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

data class ResponseExerciseRecordList(
    val alreadyExerciseTime: Int,
    val exerciseRecordsResultVOS: List<ExerciseRecordsResultVOS>,
    val exerciseVideoAndTextTime: Int
)
