/*
 * Same fields as KnowledgePagePaginateInfo, but a distinct type, so values can't be assigned
 * across without copying.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class KnowledgeillnessPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
