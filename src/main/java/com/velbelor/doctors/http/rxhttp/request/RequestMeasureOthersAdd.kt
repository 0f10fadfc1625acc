/*
 * Groups one measurement record's device, event, time, value and user fields into an immutable
 * value.
 */
package com.velbelor.doctors.http.rxhttp.request

/**
 * measuredValue is a String, while measuredType and unitType are Ints, and no field is nullable.
 */
data class RequestMeasureOthersAdd(
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measuredAt: String,
    val measuredType: Int,
    val measuredUnit: String,
    val measuredValue: String,
    val userId: Int,
    val unitType: Int
)
