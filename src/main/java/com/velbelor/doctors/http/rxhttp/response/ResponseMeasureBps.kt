/*
 * Immutable value holding one measurement record together with its nested result and post objects.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

/**
 * Because it implements Serializable, Java serialization writes the nested objects too, so their
 * types must also be serializable; userId is typed Any.
 */
data class ResponseMeasureBps(
    val createdAt: String,
    val dbp: Int,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measureBpResultsVO: MeasureBpResultsVO,
    val measurePostsVO: MeasurePostsVO,
    val measuredAt: String,
    val pulse: Int,
    val sbp: Int,
    val updatedAt: String,
    val userId: Any
): Serializable
