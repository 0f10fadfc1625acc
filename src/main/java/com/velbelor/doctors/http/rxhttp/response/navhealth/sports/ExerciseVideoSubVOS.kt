/*
 * Immutable, Serializable value record of one video entry; all eight fields are non-null.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class ExerciseVideoSubVOS(
    val coverUrl: String,
    val id: Int,
    val name: String,
    val sort: Int,
    val type: Int,
    val videoId: Int,
    val videoLength: Int,
    val videoUrl: String
) :Serializable
