/*
 * Immutable paging values plus a tag id, title and numeric type.
 */
package com.velbelor.doctors.http.rxhttp.request.reading

data class RequestKnowledgeillnessPage (
    val pageNum: Int,
    val pageSize: Int,
    val tagId: Int,
    val title: String,
    val type: Int
)
