/*
 * Holds an exercise plan summary as an immutable data class that Java serialization can write.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class ResponseExercisePlanHome(
    val appConfigVO: Any,
    val clockNum: Int,
    val exerciseSubVOList: List<List<ExerciseSubVO>>,
    val exerciseTabooNoticeStatus: Int,
    val exerciseTime: Int,
    val exerciseVideoVOS: List<ExerciseVideoVOS>,
    val isStatus: Int,
    val maxExerciseTime: Int,
    val minExerciseTime: Int,
    val needTheNum: Int,
    val planId: Int,
    val thisWeekExerciseIntensity: String
) : Serializable
