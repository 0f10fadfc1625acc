package com.velbelor.doctors.http.rxhttp.response.home

/**
 * Readings are strings; bpsUnit covers sbp and dbp, pulseUnit covers pulse.
 */
data class ThisWeekMeasureBpsVOS(
    val bpsUnit: String, //血压单位
    val dbp: String, //舒张
    val dbpResult: String, //舒张结果
    val isMeasured: Int, //是否重来测量记录 0：未测量，1已测量
    val measuredTime: String, //测量时间
    val pulse: String, //脉率
    val pulseUnit: String, //脉率单位
    val sbp: String, //收缩
    val sbpResult: String //收缩结果
)
