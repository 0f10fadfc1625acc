/*
 * Has the same fields as MeasureOthersPaginateInfo, with total kept as a String while the other
 * counts are Int.
 */
package com.velbelor.doctors.http.rxhttp.response

data class PaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
