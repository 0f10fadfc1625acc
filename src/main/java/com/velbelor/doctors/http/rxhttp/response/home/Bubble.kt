/*
 * Holds a show flag, reminder time and type strings, an integer type, and a drug reminder list.
 */
package com.velbelor.doctors.http.rxhttp.response.home

import com.velbelor.doctors.http.rxhttp.response.navhealth.DrugRemindSublistVO

data class Bubble(
    //是否推送
    val enableShowFlag: Boolean,
    //服药提醒时间
    val remindTime: String,
    //药物提醒类型
    val remindType: String,
    val type: Int,
    //服药提醒列表
    val drugRemindList: List<DrugRemindSublistVO>
)
