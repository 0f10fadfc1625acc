/*
 * Pairs an integer deficiencyNumber with an untyped drug list; generated equality compares both.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class DrugHistoryList(
    val deficiencyNumber: Int,
    val drugList: List<Any>
)
