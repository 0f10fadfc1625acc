/*
 * Carries page-position numbers for a paged list, with total held as a String while the other
 * fields are Int.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureOthersPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
