/*
 * Holds one state entry as an immutable, Java-serializable data class; code and deletedAt are
 * typed Any, so their runtime types depend on decoding.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

data class ResponseMeasureStateItem(
    val code: Any,
    val createdAt: String,
    val deletedAt: Any,
    val dictionaryId: String,
    val id: String,
    val name: String,
    val sort: Int,
    val status: Int,
    val updatedAt: String,
    val value: String,
    val isIcon:Int,
    val info:String,
    val description:String
):Serializable
