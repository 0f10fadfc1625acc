package com.velbelor.doctors.http.rxhttp.response.navcase

/**
 * 随访 上一次报告列表返回
 */
data class PreviousReportListPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
