package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

//加载更多的分页处理
data class PaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
):Serializable
