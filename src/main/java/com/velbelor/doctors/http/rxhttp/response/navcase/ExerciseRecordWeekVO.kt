/*
 * Pairs a kcalNum integer with its measuredAt string; ExerciseMessage keeps a list of these.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ExerciseRecordWeekVO(
    val kcalNum: Int,
    val measuredAt: String
)
