/*
 * Immutable record of one visit: hospital, visit number and date, with paired text and media
 * fields for reason, inspection and prescribing.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ResponseHospVisitsAdd(
    val hospId: String,
    val hospName: String,
    val id: String,
    val inspectResultMedia: String,
    val inspectResultTxt: String,
    val prescribingInfoMedia: String,
    val prescribingInfoTxt: String,
    val visitNo: String,
    val visitReasonMedia: String,
    val visitReasonTxt: String,
    val visitedAt: String
)
