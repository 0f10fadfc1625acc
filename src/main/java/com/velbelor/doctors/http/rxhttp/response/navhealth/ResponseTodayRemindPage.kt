/*
 * Wraps a reminder page: the Completed items plus a separate count and type.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth

data class ResponseTodayRemindPage(
    val completedList: List<Completed>,
    val dayRemindCount: Int,
    val type: Int
)
