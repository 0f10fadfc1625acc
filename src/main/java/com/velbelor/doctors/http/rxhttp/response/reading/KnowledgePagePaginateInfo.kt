/*
 * Paging counters are plain integers, but the total count is held as a String.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class KnowledgePagePaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
