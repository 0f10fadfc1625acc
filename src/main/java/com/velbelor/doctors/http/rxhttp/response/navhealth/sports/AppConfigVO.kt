/*
 * Serializable data holder pairing a description string with its value string.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class AppConfigVO(
    val description: String,
    val value: String
):Serializable
