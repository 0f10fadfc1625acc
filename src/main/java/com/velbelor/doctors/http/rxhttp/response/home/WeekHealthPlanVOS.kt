package com.velbelor.doctors.http.rxhttp.response.home

/**
 * Data class equality compares all five fields, including completeFlag.
 */
data class WeekHealthPlanVOS(
    val clockNum: Int, //打卡次数
    val needTheNum: Int, //要求的打卡次数
    val punchTheClockType: Int, //是否升入打卡 3是不需要打卡
    val date: String, //打卡时间
    val completeFlag: Boolean,
)
