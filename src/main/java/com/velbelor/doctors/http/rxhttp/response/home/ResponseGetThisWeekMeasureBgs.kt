/*
 * Pairs an integer isStatus flag with this week's ThisWeekMeasureBgsVOS entries.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class ResponseGetThisWeekMeasureBgs(
    val isStatus: Int,
    val thisWeekMeasureBgsVOS: List<ThisWeekMeasureBgsVOS>
)
