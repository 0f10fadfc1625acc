/*
 * Paging fields are all Ints except total, which stays a String.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

data class ConsultPageSearchPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
