/*
 * Immutable record of three strings: an id, a title and an answer.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

data class ConsultPageSearchFollow(
    val answer: String,
    val id: String,
    val title: String
)
