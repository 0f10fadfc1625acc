/*
 * Immutable record of one followed item, holding non-null id, image URL, name and unit strings.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class KnowledgePagFollow(
    val id: String,
    val imageUrl: String,
    val name: String,
    val unit: String
)
