/*
 * Immutable data holder whose equals, hashCode, toString and copy all come from these constructor
 * fields.
 */
package com.velbelor.doctors.http.rxhttp.response

/**
 * The fields typed Any place no limit on the kind of value they hold.
 */
data class ResponseCheckApp(
    val appType: Any,
    val createAt: Any,
    val deleteAt: Any,
    val id: Any,
    val isDeleted: Any,
    val isForce: Boolean,
    val isRelease:  Any,
    val message: String,
    val updateAt:  Any,
    val url: String,
    val version: String,
    val versionCode: Int
)
