/*
 * Holds one knowledge post's title, synopsis, content, cover URL, status and tag id.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class HomeKnowledgeFollow(
    val coverUrl: String,
    val id: Int,
    val postContent: String,
    val postStatus: Int,
    val synopsis: String,
    val tagId: Int,
    val title: String
)
