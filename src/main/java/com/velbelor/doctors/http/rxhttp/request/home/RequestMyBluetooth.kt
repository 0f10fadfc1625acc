/*
 * Carries app platform, type and two version strings; appPlatform defaults to 1 when omitted.
 */
package com.velbelor.doctors.http.rxhttp.request.home

data class RequestMyBluetooth(
    val appPlatform: Int = 1,
    val appType:Int,
    val version:String,
    val versionCode:String
)
