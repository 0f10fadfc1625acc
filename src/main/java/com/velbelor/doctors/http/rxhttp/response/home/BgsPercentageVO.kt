/*
 * Pairs last week's untyped percentage with this week's integer percentage.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class BgsPercentageVO(
    val lastWeekPercentage: Any,
    val thisWeekPercentage: Int
)
