/*
 * Holds one reminder entry of a day's list as immutable data.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth

/**
 * Drug details sit in drugRemindSublistVO, and measureResult stays untyped as Any.
 */
data class Completed(
    val describe: String,
    val drugRemindSublistVO: List<DrugRemindSublistVO>,
    val id: String,
    val measureResult: Any,
    val remindTime: String,
    val title: String,
    val type: Int,
    val unit: String,
    val whetherComplete: Int // 是否完成
)
