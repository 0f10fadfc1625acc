/*
 * Holds an exercise preview: app config, preview items, text and video sub-entries, and integer
 * minimum and maximum exercise times.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

/**
 * Java serialization of this object also needs every nested value, including the Any fields, to be
 * serializable at runtime.
 */
data class ResponseNewExercisePreview(
    val appConfigVO: AppConfigVOPreview,
    val exercisePreview: List<ExercisePreview>,
    val exerciseTextSubVOS: ArrayList<ExerciseTextSubVOSItem>,
    val exerciseTime: Any,
    val type: Any,
    val videoExerciseSubVOs: List<VideoExerciseSubVO>,
    val minExerciseTime: Int,
    val maxExerciseTime:Int
) : Serializable
