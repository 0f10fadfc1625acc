package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

/**
 * 返回的辅助
 */
data class ExercisePreview(
    val actionLength: Int,
    val actionName: String,
    val actionType: Int,
    val actionUrl: String,
    val coverUrl: String,
    val createdAt: Any,
    val deletedAt: Any,
    val essential: String,
    val exerciseId: Int,
    val goal: String,
    val id: Any,
    val isDeleted: Any,
    val sort: Int,
    val updatedAt: Any
):Serializable
