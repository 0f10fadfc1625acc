/*
 * Carries a detection reminder with one Int field per weekday; count, frequency and time are typed
 * Any, so readers must cast them.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

data class ResponseDetectionRemindAdd(

    val count: Any,
    val frequency: Any,
    val fri: Int,
    val id: String,
    val mon: Int,
    val remindType: Int,
    val remindedTime: String,
    val sat: Int,
    val sun: Int,
    val thu: Int,
    val time: Any,
    val tue: Int,
    val wed: Int
) {
}
