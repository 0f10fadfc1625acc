/*
 * Holds a phone number, new password and verification code for one request.
 */
package com.velbelor.doctors.http.rxhttp.request.login

data class RequestUserResetPwd(
    val phoneNum: String,
    val newPwd: String,
    val verifyCode: String
)
