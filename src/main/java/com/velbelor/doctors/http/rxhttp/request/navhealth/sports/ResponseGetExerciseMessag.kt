package com.velbelor.doctors.http.rxhttp.request.navhealth.sports

//运动目标查询（日期）
data class ResponseGetExerciseMessag(
    val date: String
)
