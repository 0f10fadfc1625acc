/*
 * Same shape as BgsPercentageVO: untyped last-week value, integer this-week value.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class BpsPercentageVO(
    val lastWeekPercentage: Any,
    val thisWeekPercentage: Int
)
