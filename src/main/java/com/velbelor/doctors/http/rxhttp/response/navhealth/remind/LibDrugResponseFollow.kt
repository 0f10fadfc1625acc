/*
 * Groups a list of drug particulars under one named type with its own id.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

data class LibDrugResponseFollow(

    val drugParticularsVOS: List<DrugParticularsVOS>,
    val id: String,
    val typeName: String
) {
}
