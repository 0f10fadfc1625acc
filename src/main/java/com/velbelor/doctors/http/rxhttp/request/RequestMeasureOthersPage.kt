/*
 * Paging and user filter values, where measuredType is a String rather than an Int.
 */
package com.velbelor.doctors.http.rxhttp.request

data class RequestMeasureOthersPage(
    val measuredType: String,
    val pageNum: Int,
    val pageSize: Int,
    val userId: Int
)
