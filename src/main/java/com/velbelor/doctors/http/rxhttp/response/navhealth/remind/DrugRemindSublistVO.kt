/*
 * Models one drug line within a reminder: its dosage amount and unit, the drug's id and name, and
 * linked particulars.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

data class DrugRemindSublistVO(
    var dosage: Double,
    var dosageUnit: String,
    var drugParticularsId: String,
    var drugParticularsName: String,
    val drugRemindId: Int,
    val id: Int,
    val userId: String,
    var drugParticularsVOS: List<DrugParticularsVOS>
):Serializable{
}
