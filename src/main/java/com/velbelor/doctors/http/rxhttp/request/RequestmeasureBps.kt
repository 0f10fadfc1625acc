/*
 * Groups one record's dbp, sbp and pulse with device, event, time and user fields.
 */
package com.velbelor.doctors.http.rxhttp.request

/**
 * All ten properties are non-null, so each must be supplied.
 */
data class RequestmeasureBps(
    val dbp: Int,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measuredAt: String,
    val pulse: Int,
    val sbp: Int,
    val userId: Int
)
