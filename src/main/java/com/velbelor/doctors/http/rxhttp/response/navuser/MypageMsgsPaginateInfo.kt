/*
 * Holds page numbers, page size and a text total for message lists.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class MypageMsgsPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
