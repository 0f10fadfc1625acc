/*
 * Carries an exercise preview: text and video entry lists plus an integer type, Java-serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class ResponseExercisePreview(
    val appConfigVO: AppConfigVO,
    val exerciseTextSubVOS: List<ExerciseTextSubVOS>,
    val exerciseVideoSubVOS: List<ExerciseVideoSubVOS>,
    val type: Int
) : Serializable
