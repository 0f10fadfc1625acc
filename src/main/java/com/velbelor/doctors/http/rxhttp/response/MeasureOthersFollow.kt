/*
 * Record of one measurement taken on a device, holding its value and unit as text, its timestamps
 * as strings and a nested result object.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureOthersFollow(
    val createdAt: String,
    val deletedAt: Any,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measureOtherResultsVO: MeasureOthersMeasureOtherResultsVO,
    val measuredAt: String,
    val measuredType: Int,
    val measuredUnit: String,
    val measuredValue: String,
    val updatedAt: String,
    val userId: Int
)
