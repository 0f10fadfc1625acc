/*
 * Immutable, Serializable record combining an exercise's ids and media URLs with its display
 * fields, where data-class equality compares every field.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class VideoExerciseSubVO(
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
):Serializable
