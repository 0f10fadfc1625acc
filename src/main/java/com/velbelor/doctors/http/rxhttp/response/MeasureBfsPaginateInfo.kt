/*
 * Holds paging metadata, with page positions and page size as Int and the total as String.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBfsPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
