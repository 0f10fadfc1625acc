/*
 * Data record for one exercise entry, holding a Before and After value for each reading, along
 * with an RPE config and the mutable ischeck flag.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

/**
 * ischeck is part of the generated equals and hashCode. Toggling it changes the hash of any
 * instance already stored in a hash-based collection. Java serialization throws at runtime if an
 * Any field or rpeConfigVO holds a non-serializable value.
 */
data class ExerciseRecordsResultVOS(
    val bgsAfter: Double,
    val bgsBefore: Double,
    val dbpAfter: Int,
    val dbpBefore: Int,
    val exerciseId: Int,
    val exerciseTime: Int,
    val exerciseType: Int,
    val exerciseVideoAndTextTime: Any,
    val exerciseVideoAndTextName: String,
    val heartRateAfter: Int,
    val heartRateBefore: Int,
    val id: Int,
    val pulseAfter: Int,
    val pulseBefore: Int,
    val rpe: Int,
    val rpeConfigVO: RpeConfigVOs,
    val sbpAfter: Int,
    val sbpBefore: Int,
    val userId: Any,
    val weekHealthPlanId: Any,
    var ischeck: Boolean
):Serializable
