/*
 * Body for userVcLogin; registrationId is var, so it can change.
 */
package com.velbelor.doctors.http.rxhttp.request

data class RequestCodeLogin(
    val username: String, //用户账号
    val verifyCode: String, //验证码
    var registrationId: String
)
