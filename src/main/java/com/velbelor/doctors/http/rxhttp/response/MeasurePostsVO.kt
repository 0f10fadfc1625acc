/*
 * Describes one post by cover, link, type, title and synopsis, and implements Serializable so
 * instances can go through Java serialization.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

data class MeasurePostsVO(
    val coverUrl: String,
    val postType: String,
    val postUrl: String,
    val synopsis: String,
    val title: String
): Serializable
