/*
 * Holds the fields of a drug reminder, with a separate Int for each weekday; unlike the page
 * types, this class is not Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

data class ResponseDrugRemindAdd(
    val apSwitch: Int,
    val dosage: String,
    val dosageUnit: String,
    val drugParticularsId: String,
    val fri: Int,
    val id: String,
    val mon: Int,
    val remindedTime: String,
    val sat: Int,
    val startedAt: String,
    val sun: Int,
    val thu: Int,
    val tue: Int,
    val wed: Int
)
