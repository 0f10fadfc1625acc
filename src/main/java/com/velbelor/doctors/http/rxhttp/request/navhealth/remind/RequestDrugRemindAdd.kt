/*
 * Immutable request payload for a drug reminder; its fifteen fields combine dosage text and unit,
 * drug identifiers, switch, times and seven weekday integers.
 */
package com.velbelor.doctors.http.rxhttp.request.navhealth.remind

data class RequestDrugRemindAdd(
    val apSwitch: Int,
    val dosage: String,
    val dosageUnit: String,
    val drugParticularsId: String,
    val drugName: String,
    val fri: Int,
    val id: Int,
    val mon: Int,
    val remindedTime: String,
    val sat: Int,
    val startedAt: String,
    val sun: Int,
    val thu: Int,
    val tue: Int,
    val wed: Int
)
