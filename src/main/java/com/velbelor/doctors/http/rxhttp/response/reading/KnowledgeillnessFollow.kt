/*
 * One post record with text, cover and web URLs, a status, a type and a tag.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

/**
 * Every property is non-null; postTypeDesc is typed Any, so it takes any non-null value.
 */
data class KnowledgeillnessFollow(
    val coverUrl: String,
    val id: String,
    val identifier: String,
    val postContent: String,
    val postStatus: Int,
    val postType: Int,
    val postTypeDesc: Any,
    val publishedAt: String,
    val synopsis: String,
    val tagId: Int,
    val tagName: String,
    val title: String,
    val webUrl: String
)
