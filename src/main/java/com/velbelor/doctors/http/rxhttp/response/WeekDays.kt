package com.velbelor.doctors.http.rxhttp.response

/**
 * Date and time slot are kept as display strings, not parsed date types.
 */
data class WeekDays(
    //可预约时段
    val time : String,
    //可预约日期 eg：07-21（星期一）
    val weekday:String
)
