/*
 * Serializable value for one text exercise item, holding its name, goal, essential text, picture
 * URL and textExerciseId.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class ExerciseTextSubVOS(
    val essential: String,
    val goal: String,
    val id: Int,
    val name: String,
    val pictureUrl: String,
    val textExerciseId: Int
):Serializable
