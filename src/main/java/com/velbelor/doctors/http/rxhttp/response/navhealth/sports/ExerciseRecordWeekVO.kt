/*
 * Holds one calorie count paired with its measurement-time string.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

data class ExerciseRecordWeekVO (
    //消耗热量数
    val kcalNum:Int,
    //时间
    val measuredAt:String

)
