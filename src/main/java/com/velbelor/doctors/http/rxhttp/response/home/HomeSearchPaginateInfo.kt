/*
 * Holds search paging numbers (current, prev, next, last, per), with total kept as text.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class HomeSearchPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
