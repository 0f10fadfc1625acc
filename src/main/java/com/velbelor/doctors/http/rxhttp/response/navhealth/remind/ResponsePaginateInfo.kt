package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

/**
 *http api 提醒服药  返回的数据结构
 */
data class ResponsePaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
