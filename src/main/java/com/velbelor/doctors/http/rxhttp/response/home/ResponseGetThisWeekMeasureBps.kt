/*
 * Pairs an integer isStatus flag with this week's ThisWeekMeasureBpsVOS entries.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class ResponseGetThisWeekMeasureBps(
    val isStatus: Int,
    val thisWeekMeasureBpsVOS: List<ThisWeekMeasureBpsVOS>
)
