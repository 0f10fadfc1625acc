/*
 * Paging info; total is a String, unlike the Int page fields.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class HospVisitsHospPagePaginateInfo(
    val current: Int,
    val last: Int,
    val next: Int,
    val per: Int,
    val prev: Int,
    val total: String
)
