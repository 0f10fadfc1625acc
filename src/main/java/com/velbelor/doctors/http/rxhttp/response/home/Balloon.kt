/*
 * Immutable holder pairing a show flag with an integer type code.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class Balloon(
    val enableShowFlag: Boolean,
    val type: Int
)
