package com.velbelor.doctors.http.rxhttp.request

/**
 * 检查版本
 */
data class CheckApp(
    val appType: Int
)
