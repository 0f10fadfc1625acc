/*
 * Serializable name, value and unit triple; value is kept as a String.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

data class HospitalDataVoItem(
    val name: String,
    val unit: String,
    val value: String
): Serializable
