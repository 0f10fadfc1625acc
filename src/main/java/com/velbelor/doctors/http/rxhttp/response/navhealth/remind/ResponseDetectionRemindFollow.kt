/*
 * Holds the same reminder shape as ResponseDetectionRemindAdd but with concrete types: count is an
 * Int, frequency a String, and time a list of strings.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

data class ResponseDetectionRemindFollow(

    val count: Int,
    val frequency: String,
    val fri: Int,
    val id: String,
    val mon: Int,
    val remindType: Int,
    val remindedTime: String,
    val sat: Int,
    val sun: Int,
    val thu: Int,
    val time: List<String>,
    val tue: Int,
    val wed: Int
): Serializable {
}
