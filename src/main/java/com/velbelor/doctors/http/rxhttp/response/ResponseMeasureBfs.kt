/*
 * Immutable data holder that nests a MeasureBfResultsVO and implements Serializable, so instances
 * can be passed through Java serialization.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

/**
 * chol, hdlC, ldlC and tg are typed Any, so their values can be of any type.
 */
data class ResponseMeasureBfs(
    val chol:  Any,
    val equipmentName: String,
    val equipmentNo: String,
    val eventAppId: Int,
    val eventMode: Int,
    val hdlC:  Any,
    val id: String,
    val ldlC:  Any,
    val measureBfResultsVO: MeasureBfResultsVO,
    val measuredAt: String,
    val measuredUnit: String,
    val tg:  Any,
    val userId: String
) : Serializable
