/*
 * Describes one follow entry: four Double readings, the equipment and measuring time, and a nested
 * result object.
 */
package com.velbelor.doctors.http.rxhttp.response

/**
 * Readings are Double, while id and userId are Int.
 */
data class MeasureBfsFollow(
    val chol: Double,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Any,
    val eventMode: Int,
    val hdlC: Double,
    val id: Int,
    val ldlC: Double,
    val measureBfResultsVO: MeasureBfsResultsVO,
    val measuredAt: String,
    val measuredUnit: String,
    val tg: Double,
    val userId: Int
)
