/*
 * Paging request body that adds a drug name filter.
 */
package com.velbelor.doctors.http.rxhttp.request

data class CommonPage4(
    val drugName: String,
    val pageNum: Int,
    val pageSize: Int
)
