/*
 * Immutable record of one measurement: device name and number, measured value with its unit and
 * type, string timestamps, and a nested MeasureBgsResultsVO.
 */
package com.velbelor.doctors.http.rxhttp.response

data class Follow(
    val createdAt: String,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measureBgResultsVO: MeasureBgsResultsVO,
    val measuredAt: String,
    val measuredId: String,
    val measuredType: String,
    val measuredUnit: String,
    val measuredValue: Double,
    val updatedAt: String,
    val userId: String
)
