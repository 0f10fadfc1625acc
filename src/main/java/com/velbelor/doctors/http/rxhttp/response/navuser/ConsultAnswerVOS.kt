/*
 * Holds one answer to a consultation as immutable values: its audio, audio length, text, images
 * and identifiers.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ConsultAnswerVOS(
    val answerAudio: String,
    val answerAudioLength: String,
    val answerContent: String,
    val answerImages: String,
    val consultId: Int,
    val consultModel: Int,
    val doctor_id: Any,
    val id: String
)
