package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

/**
 *Describe: 运动记录添加
 */

data class ResponseExerciseRecordAdd(
    val bgsAfter: Any,
    val bgsBefore: Int,
    val dbpAfter: Any,
    val dbpBefore: Int,
    val exerciseId: Int,
    val exerciseTime: Int,
    val exerciseType: Int,
    val heartRateAfter: Any,
    val heartRateBefore: Int,
    val id: Int,
    val pulseAfter: Any,
    val pulseBefore: Int,
    val rpe: Any,
    val sbpAfter: Any,
    val sbpBefore: Int,
    val userId: Int,
    val weekHealthPlanId: Int
)
