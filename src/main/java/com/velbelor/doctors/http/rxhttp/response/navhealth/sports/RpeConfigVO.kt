/*
 * Immutable value holding a code, a remark and a string value.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

data class RpeConfigVO(
    val code: Int,
    val remark: String,
    val value: String
)
