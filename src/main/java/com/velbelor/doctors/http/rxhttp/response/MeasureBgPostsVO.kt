/*
 * Holds one post's title, synopsis, type, cover URL and post URL, and is Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

data class MeasureBgPostsVO(
    val coverUrl: String,
    val postType: String,
    val postUrl: String,
    val synopsis: String,
    val title: String
): Serializable
