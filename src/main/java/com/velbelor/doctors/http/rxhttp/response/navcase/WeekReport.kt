/*
 * Carries three integer counts, actualClock, notClock and shouldClock, for a week report.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class WeekReport(
    val actualClock: Int,
    val notClock: Int,
    val shouldClock: Int
)
