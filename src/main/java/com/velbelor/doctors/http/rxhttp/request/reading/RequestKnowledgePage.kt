/*
 * Immutable record pairing an id and keyword with page number and size.
 */
package com.velbelor.doctors.http.rxhttp.request.reading

data class RequestKnowledgePage  (
    val id: Int,
    val keyword: String,
    val pageNum: Int,
    val pageSize: Int
)
