package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

/**
 * 添加运动
 * */
data class ResponseAddExercise(
    val dayPercentage: Any,
    val eventAppId: Any,
    val eventMode: Any,
    val exerciseNum: Int,
    val exerciseTypeId: Int,
    val exerciseUnit: Any,
    val id: Any,
    val kcalNum: Any,
    val measuredAt: Any,
    val typeName: Any,
    val userId: Any
)
