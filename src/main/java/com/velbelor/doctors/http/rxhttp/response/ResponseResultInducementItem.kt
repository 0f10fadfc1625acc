/*
 * Immutable record with value equality; deletedAt is typed Any, so it accepts any non-null value
 * but never null.
 */
package com.velbelor.doctors.http.rxhttp.response

data class ResponseResultInducementItem(
    val code: String,
    val createdAt: Long,
    val deletedAt: Any,
    val dictionaryId: String,
    val id: String,
    val name: String,
    val sort: Int,
    val status: Int,
    val updatedAt: Long,
    val value: String
)
