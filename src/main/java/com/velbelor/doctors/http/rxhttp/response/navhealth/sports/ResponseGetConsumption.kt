/*
 * Holds one consumption reading: only dayPercentage (a String) and kcalNum (an Int) are typed, and
 * the other eight fields are Any.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

data class ResponseGetConsumption(
    val dayPercentage: String,
    val eventAppId: Any,
    val eventMode: Any,
    val exerciseNum: Any,
    val exerciseTypeId: Any,
    val exerciseUnit: Any,
    val id: Any,
    val kcalNum: Int,
    val measuredAt: Any,
    val userId: Any
)
