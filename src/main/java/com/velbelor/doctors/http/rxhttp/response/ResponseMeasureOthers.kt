/*
 * Holds one measurement record as an immutable data class, serializable through Java object
 * serialization.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

data class ResponseMeasureOthers(
    val createdAt: String,
    val deletedAt: Any,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measureOtherResultsVO: MeasureOtherResultsVO,
    val measuredAt: String,
    val measuredType: Int,
    val measuredUnit: String,
    val measuredValue: String,
    val updatedAt: String,
    val userId: Any
):Serializable
