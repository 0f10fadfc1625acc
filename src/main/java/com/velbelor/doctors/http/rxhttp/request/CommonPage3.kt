/*
 * Paging body plus a search keyword, posted by consultPageSearch.
 */
package com.velbelor.doctors.http.rxhttp.request

data class CommonPage3(
    val keyword: String,
    val pageNum: Int,
    val pageSize: Int
)
