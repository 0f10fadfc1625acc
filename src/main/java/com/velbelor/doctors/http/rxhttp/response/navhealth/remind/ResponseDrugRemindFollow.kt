/*
 * Immutable drug reminder entry holding its sublist items, time strings and one Int per weekday.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

/**
 * Any-typed fields need type checks before use, and serializing succeeds only if they and the
 * sublist items are serializable at runtime.
 */
data class ResponseDrugRemindFollow(
    val apSwitch: Any,
    val count: Int,
    val drugRemindSublistVOList: List<DrugRemindSublistVO>,
    val frequency: String,
    val fri: Int,
    val id: String,
    val mon: Int,
    val remindedTime: String,
    val sat: Int,
    val shouldTakeCount: Any,
    val startedAt: Any,
    val sun: Int,
    val thu: Int,
    val time: List<String>,
    val tue: Int,
    val wed: Int
) : Serializable
