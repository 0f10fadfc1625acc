/*
 * Immutable request body holding feedback content, an image URL, type values and app and client
 * details.
 */
package com.velbelor.doctors.http.rxhttp.request.navuser

data class RequestAddFeedback(

    val appType: Int,

    val appVersion: String,

    val content: String,


    val imgUrl: String,


    val type: Int,

    val userAgent: String
)
