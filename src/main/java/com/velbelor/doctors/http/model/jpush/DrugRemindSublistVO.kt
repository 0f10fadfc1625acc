/*
 * Describes one drug line of a reminder: dose, unit, ids, name.
 */
package com.velbelor.doctors.http.model.jpush

data class DrugRemindSublistVO(
    val dosage: Double,
    val dosageUnit: String,
    val drugParticularsId: Int,
    val drugParticularsName: String,
    val drugRemindId: Int,
    val id: Int
)
