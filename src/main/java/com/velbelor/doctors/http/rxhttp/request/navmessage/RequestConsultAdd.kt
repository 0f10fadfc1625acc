/*
 * Request body that carries message content, audio, audio length and images, all typed as strings.
 */
package com.velbelor.doctors.http.rxhttp.request.navmessage

data class RequestConsultAdd(
    val audio: String,
    val audioLength: String,
    val content: String,
    val images: String
)
