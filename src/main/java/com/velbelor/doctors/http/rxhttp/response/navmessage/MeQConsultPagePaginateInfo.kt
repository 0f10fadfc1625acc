/*
 * Holds paging numbers and page size for a consult page; total is a String.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

data class MeQConsultPagePaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
