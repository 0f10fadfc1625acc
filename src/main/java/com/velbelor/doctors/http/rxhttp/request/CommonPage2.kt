/*
 * Page number and size, posted by UserApi's paged list calls.
 */
package com.velbelor.doctors.http.rxhttp.request

data class CommonPage2(
    val pageNum: Int,
    val pageSize: Int
)
