/*
 * Describes one consultation: its audio, text, images, time, status and user ID, plus the nested
 * answer held in ConsultAnswerVOSD.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

data class ConsultVOSItem(
    val audio: String,
    val audioLength: String,
    val consultAnswerVOS: ConsultAnswerVOSD,
    val consultModel: Int,
    val consultTime: String,
    val content: String,
    val currentStatus: Any,
    val id: String,
    val images: String,
    val userId: String
) :Serializable
