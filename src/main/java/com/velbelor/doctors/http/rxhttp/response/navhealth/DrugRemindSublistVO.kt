/*
 * Describes one drug entry of a reminder, keeping the dose amount and its unit as separate fields.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth

data class DrugRemindSublistVO(
    val dosage: Double,
    val dosageUnit: String,
    val drugName: String,
    val drugParticularsId: String,
    val drugParticularsName: String,
    val drugRemindId: Int,
    val id: Int,
    val userId: Any
)
