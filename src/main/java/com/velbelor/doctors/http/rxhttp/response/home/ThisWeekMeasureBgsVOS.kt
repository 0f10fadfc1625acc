package com.velbelor.doctors.http.rxhttp.response.home

/**
 * Values are strings; read measuredValue together with measuredUnit, mmol/L or mg/dL.
 */
data class ThisWeekMeasureBgsVOS(
    val isMeasured: Int, //是否重来测量记录 0：未测量，1已测量
    val measuredResult: String, //测量结果
    val measuredTime: String, //测量时间
    val measuredType: String, //测量类型仅血糖有此字段
    val measuredUnit: String, //测量血糖单位[mmol/L,mg/dL]
    val measuredValue: String //测量数据
)
