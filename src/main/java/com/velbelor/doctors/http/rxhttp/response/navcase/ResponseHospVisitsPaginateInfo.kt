package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

/**
 * 分页属性
 * @property current 当前页
 * @property last 末页
 * @property next 下一页
 * @property per 每页
 * @property prev 上一页
 * @property total 总数
 */
data class ResponseHospVisitsPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
) : Serializable
