/*
 * Holds one measurement record: value, unit, type, string timestamps, and nested result and posts
 * objects.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

/**
 * Java serialization of an instance also needs both nested objects to be Serializable.
 */
data class ResponseMeasureBgs(
    val createdAt: String,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val id: Int,
    val measureBgResultsVO: MeasureBgResultsVO,
    val measurePostsVO: MeasureBgPostsVO,
    val measuredAt: String,
    val measuredId: String,
    val measuredType: String,
    val measuredUnit: String,
    val measuredValue: Double,
    val updatedAt: String,
    val userId: String
) : Serializable
