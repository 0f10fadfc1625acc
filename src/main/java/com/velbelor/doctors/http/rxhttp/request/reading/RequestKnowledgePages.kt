/*
 * Immutable keyword with page number and size, equal by field values.
 */
package com.velbelor.doctors.http.rxhttp.request.reading

data class RequestKnowledgePages  (
    val keyword: String,
    val pageNum: Int,
    val pageSize: Int
)
