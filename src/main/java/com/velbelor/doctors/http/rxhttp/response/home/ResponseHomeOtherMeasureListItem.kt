/*
 * Holds one measurement record; implementing Serializable lets it go wherever java.io.Serializable
 * is required.
 */
package com.velbelor.doctors.http.rxhttp.response.home

import java.io.Serializable

data class ResponseHomeOtherMeasureListItem(
    val createdAt: Any,
    val deletedAt: Any,
    val equipmentName: Any,
    val equipmentNo: Any,
    val eventAppId: Any,
    val eventMode: Any,
    val id: Any,
    val measureOtherResultsVO: MeasureOtherResultsVO?,
    val measuredAt: String,
    val measuredName: String,
    val measuredType: Int,
    val measuredUnit: String,
    val measuredDisplayUnit: String,
    val measuredValue: String,
    val updatedAt: Any,
    val userId: Any
) : Serializable
