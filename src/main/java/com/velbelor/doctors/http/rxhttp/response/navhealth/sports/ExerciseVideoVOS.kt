/*
 * Immutable, Serializable value record with the same eleven fields as ExerciseTextSubVOSItem, yet
 * a separate type, so the two never compare equal.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class ExerciseVideoVOS(
    val coverUrl: String,
    val edition: Int,
    val exerciseId: Int,
    val exerciseLength: Int,
    val exerciseUrl: String,
    val intensity: Int,
    val name: String,
    val sort: Int,
    val subId: Int,
    val tag: String,
    val type: Int
) :Serializable
