package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

//运动参数
data class ExerciseRecordVO (
    //每日消耗占比
    val dayPercentage: String,
    //app事件id
    val eventAppId: Any,
    //事件模式
    val eventMode: Any,
    //数量
    val exerciseNum: Any,
    //运动类型id
    val exerciseTypeId: Any,
    //运动单位
    val exerciseUnit:Any,
    val id: Any,
    //消耗热量数
    val kcalNum: Int,
    //时间
    val measuredAt: Any,
    //运动类型名
    val typeName: Any,
    //用户id
    val userId: Any

)
