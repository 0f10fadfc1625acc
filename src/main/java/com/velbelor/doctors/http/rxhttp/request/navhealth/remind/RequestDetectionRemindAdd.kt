/*
 * Immutable request payload for a detection reminder, with seven separate weekday integers
 * alongside switch, type, id, reminder time and start fields.
 */
package com.velbelor.doctors.http.rxhttp.request.navhealth.remind

data class RequestDetectionRemindAdd(
    val apSwitch: Int,
    val featureType: Int,
    val fri: Int,
    val id: Int,
    val mon: Int,
    val remindType: Int,
    val remindedTime: String,
    val sat: Int,
    val startedAt: String,
    val sun: Int,
    val thu: Int,
    val tue: Int,
    val wed: Int
)
