package com.velbelor.doctors.http.rxhttp.request

/**
 * 描述:血脂
 */
data class RequestMeasureBfsAdd(
    val chol: String, //总胆固醇
    val equipmentName: String, //设备名字
    val equipmentNo: String, //设备编号
    val eventAppId: Int, //诊疗事件id
    val eventMode: Int, //事件类型 3:ECG 4:BP 5:BFS 6:BGS 7:BT 8:SPO2
    val hdlC: String, //高密度脂蛋白（HDL）
    val id: Int, //内部记录id
    val ldlC: String, //低密度脂蛋白（LDL）
    val measuredAt: String, //测量时间
    val measuredUnit: String, //数值 单位
    val tg: String, //甘油三酯
    val userId: Int, //用户id
    val unitType: Int //度量单位
)
