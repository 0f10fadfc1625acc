/*
 * Paging values for a reminder page; total is a String, while the other five fields are Int.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

data class ResponseDetectionRemindPaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
) : Serializable
