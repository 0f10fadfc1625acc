package com.velbelor.doctors.http.rxhttp.request.navhealth.sports

//运动计划
data class RequestAddExercise(
    val exerciseNum: Int,
    val exerciseTypeId: Int
)
