/*
 * Body for LoginApi.login; every field is var and stays mutable.
 */
package com.velbelor.doctors.http.rxhttp.request

data class RequestLogin(
    var password: String, //密码
    var username: String,  //账号
    var registrationId: String, //设备唯一标识
)
