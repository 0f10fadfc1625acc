/*
 * Immutable measurement record: value and unit, time, type and result codes, two ids, and an
 * untyped (Any) inducement name.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class MeasureOthersDataVOS(
val measuredResult: Int,
val measuredTime: String,
val measuredType: Int,
val measuredUnit: String,
val measuredValue: Double,
val resultId: Int,
val id: Int,
val resultInducementName: Any
)
