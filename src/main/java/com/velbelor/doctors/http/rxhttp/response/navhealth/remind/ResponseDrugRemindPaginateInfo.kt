package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

/**
 *http api 提醒服药  返回的数据结构
 */
data class ResponseDrugRemindPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
):Serializable
