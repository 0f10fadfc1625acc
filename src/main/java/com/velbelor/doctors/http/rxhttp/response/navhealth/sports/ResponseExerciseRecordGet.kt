package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

/**
 *Describe: 获取运动记录
 */

data class ResponseExerciseRecordGet(
    val bgsAfter: Double,
    val bgsBefore: Double,
    val dbpAfter: Int,
    val dbpBefore: Int,
    val exerciseId: Int,
    val exerciseTime: Int,
    val exerciseType:Int,
    val exerciseVideoAndTextTime: Int,
    val exerciseVideoAndTextName: String,
    val heartRateAfter: Int,
    val heartRateBefore: Int,
    val id: Int,
    val pulseAfter: Int,
    val pulseBefore: Int,
    val rpe: Int,
    val rpeConfigVO: RpeConfigVO,
    val sbpAfter: Int,
    val sbpBefore: Int,
    val userId: Int,
    val weekHealthPlanId: Int
)
