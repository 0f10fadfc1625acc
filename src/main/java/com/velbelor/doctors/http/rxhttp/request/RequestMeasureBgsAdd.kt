package com.velbelor.doctors.http.rxhttp.request

/**
 * Unlike RequestMeasureBfsAdd, userId here is a String; eventMode lists 6 as BGS.
 */
data class RequestMeasureBgsAdd(
    val equipmentName: String, //设备名字
    val equipmentNo: String, //设备编号
    val eventAppId: Int, //诊疗事件id
    val eventMode: Int, //事件类型 3:ECG 4:BP 5:BFS 6:BGS 7:BT 8:SPO2
    val id: Int, //内部记录id
    val measuredAt: String, //测量时间
    val measuredId: Int, //额外id
    val measuredType: String, //数值类型
    val measuredUnit: String, //数值 单位
    val measuredValue: String, //数值
    val userId: String //用户id
)
