/*
 * Immutable record pairing a hospital's id and name with its own id.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class HospVisitsHospPageFollow(
    val hospId: Int,
    val hospName: String,
    val id: Int
)
