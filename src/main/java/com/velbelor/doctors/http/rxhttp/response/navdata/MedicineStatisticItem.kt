/*
 * Holds a drug name with two integer counts, complete and total.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class MedicineStatisticItem(
    val complete: Int,
    val drugName: String,
    val total: Int
)
