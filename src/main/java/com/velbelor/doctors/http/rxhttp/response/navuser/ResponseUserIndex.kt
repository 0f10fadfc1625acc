/*
 * Carries the user and doctor names, user photo, message count and registration day.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ResponseUserIndex(
    val doctorName: String,
    val msgCount: Int,
    val registerDay: String,
    val userName: String,
    val userPhoto: String
)
