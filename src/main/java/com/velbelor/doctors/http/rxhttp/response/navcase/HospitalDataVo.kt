/*
 * Titled list of items; serializing it also serializes each HospitalDataVoItem, which is
 * Serializable too.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

data class HospitalDataVo(
    val list: List<HospitalDataVoItem>,
    val title: String
): Serializable
