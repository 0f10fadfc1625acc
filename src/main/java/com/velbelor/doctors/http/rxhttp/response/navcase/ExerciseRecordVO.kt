/*
 * Immutable record where only dayPercentage (String) and kcalNum (Int) are typed; every other
 * field is Any, so callers must cast before use.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ExerciseRecordVO(
    val dayPercentage: String,
    val eventAppId: Any,
    val eventMode: Any,
    val exerciseNum: Any,
    val exerciseTypeId: Any,
    val exerciseUnit: Any,
    val id: Any,
    val kcalNum: Int,
    val measuredAt: Any,
    val typeName: Any,
    val userId: Any
)
