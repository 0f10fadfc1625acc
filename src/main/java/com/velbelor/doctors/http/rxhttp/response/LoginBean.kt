/*
 * Immutable pair of a token string and a User, equal by value.
 */
package com.velbelor.doctors.http.rxhttp.response

data class LoginBean(
    val token: String,
    val user: User
)
