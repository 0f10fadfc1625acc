/*
 * Serializable inspection results and prescribing info, each held as media and text strings.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

data class ManualRecordVo(
    val inspectResultMedia: String,
    val inspectResultTxt: String,
    val prescribingInfoMedia: String,
    val prescribingInfoTxt: String
): Serializable
