/*
 * Immutable label entry holding a name and an enabled flag.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class BmiLabelVOS(
    val enable: Boolean,
    val labelName: String
)
