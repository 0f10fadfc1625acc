/*
 * Paging request body that also carries a count flag and a sort string.
 */
package com.velbelor.doctors.http.rxhttp.request

data class CommonPage(
    val count: Boolean,
    val pageNum: Int,
    val pageSize: Int,
    val sort: String
)
