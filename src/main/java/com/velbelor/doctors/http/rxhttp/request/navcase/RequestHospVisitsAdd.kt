/*
 * Gathers one visit record's hospital, patient, user and date fields into a single request body.
 */
package com.velbelor.doctors.http.rxhttp.request.navcase

data class RequestHospVisitsAdd(
    val hospId: Int,
    val hospName: String,
    val id: Int,
    val inspectResultMedia: String,
    val inspectResultTxt: String,
    val prescribingInfoMedia: String,
    val prescribingInfoTxt: String,
    val type: Int,
    val userId: Int,
    val visitReasonMedia: String,
    val visitReasonTxt: String,
    val visitedAt: String,
    val patientIdCard: String,
    val patientIdCardType: Int,
    val treatmentReasonId: Int
)
