/*
 * Serializable value for one exercise sub-item, holding its cover and content URLs, length,
 * intensity, tag, type and sort position.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class ExerciseSubVO(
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
