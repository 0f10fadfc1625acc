/*
 * Immutable paging values, all Int except total, which is a String.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class DrugRemindPageListPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
