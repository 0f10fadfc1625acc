/*
 * Holds one consultation answer plus its answer time, and implements Serializable so it can be
 * serialized as a field of ConsultVOSItem.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

data class ConsultAnswerVOSD(
    val answerAudio: String,
    val answerAudioLength: String,
    val answerContent: String,
    val answerImages: String,
    val consultAnswerTime: String,
    val consultId: Int,
    val consultModel: Int,
    val doctor_id: Any,
    val id: String
) :Serializable
