/*
 * Carries one doctor's profile from an HTTP response as immutable values; every field is a
 * non-null String except the Int sex.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class ResponseDoctorInfo(
    val brithday: String,
    val department: String,
    val doctorId: String,
    val email: String,
    val goodCondition: String,
    val hospital: String,
    val id: String,
    val name: String,
    val photo: String,
    val position: String,
    val practiceCertificate: String,
    val sex: Int,
    val synopsis: String // 职业简介
)
