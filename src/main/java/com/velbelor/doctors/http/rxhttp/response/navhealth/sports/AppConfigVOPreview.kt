/*
 * Serializable description and value string pair, shaped like AppConfigVO but a distinct type.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class AppConfigVOPreview(
    val description: String,
    val value: String
):Serializable
