/*
 * Page positions and page size for a paged list; total is text.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBpsPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
