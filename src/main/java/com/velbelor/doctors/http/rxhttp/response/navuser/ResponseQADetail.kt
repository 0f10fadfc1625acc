/*
 * Holds one question's text, audio, images and owner id plus its answer object; currentStatus is
 * typed Any, so check its runtime type.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ResponseQADetail(
    val audio: String,
    val audioLength: String,
    val consultAnswerVOS: ConsultAnswerVOS,
    val consultModel: Int,
    val content: String,
    val currentStatus: Any,
    val id: String,
    val images: String,
    val userId: String
)
