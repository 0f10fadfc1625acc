/*
 * One list entry holding non-null id, image URL and name strings.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class ResponseKnowledgeListItem(
    val id: String,
    val imgUrl: String,
    val name: String
)
