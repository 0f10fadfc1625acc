/*
 * One follow-list entry holding a single reading's sbp, dbp and pulse, its equipment and
 * timestamps.
 */
package com.velbelor.doctors.http.rxhttp.response

/**
 * Its nested result is typed MeasureBpsResultsVO, a different type from MeasureBpResultsVO.
 */
data class MeasureBpsFollow(
    val createdAt: String,
    val dbp: Int,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measureBpResultsVO: MeasureBpsResultsVO,
    val measuredAt: String,
    val pulse: Int,
    val sbp: Int,
    val updatedAt: String,
    val userId: Int
)
