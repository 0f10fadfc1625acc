package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

/**
 * Five fields are var; changing any of them changes this data class's equals and hashCode.
 */
data class ExerciseRecordVOS (
    //每日消耗占比
    val dayPercentage: Any,
    //app事件id
    val eventAppId: Any,
    //事件模式
    val eventMode: Any,
    //数量
    var exerciseNum: Int,
    //运动类型id
    var exerciseTypeId: Int,
    //运动单位
    var exerciseUnit:String,
    val id: Int,
    //消耗热量数
    val kcalNum: Any,
    //时间
    var measuredAt: String,
    //运动类型名
    var typeName: String,
    //用户id
    val userId: Int

)
