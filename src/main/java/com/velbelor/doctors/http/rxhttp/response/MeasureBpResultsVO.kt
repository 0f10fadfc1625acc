/*
 * Result record carrying sbpResult, dbpResult, two notification strings and a goal for one
 * measurement.
 */
package com.velbelor.doctors.http.rxhttp.response

import java.io.Serializable

/**
 * Implements Serializable, so instances can go through Java object serialization; resultInducement
 * and userId stay untyped.
 */
data class MeasureBpResultsVO(
    val notification1: String,
    val notification2: String,
    val id: Int,
    val measureId: Int,
    val measuredResult: Int,
    val sbpResult: Int,
    val dbpResult: Int,
    val otherResultInducement: Any,
    val resultInducement:  Any,
    val goal: String,
    val userId: Any): Serializable
