/*
 * Holds one doctor's profile as an immutable data class, with equals, hashCode, copy and toString
 * generated from every constructor field.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

/**
 * Java serialization succeeds only when each value held in the Any-typed fields is itself
 * serializable.
 */
data class DoctorInfosVO(
    val area: Any,
    val brithday: String,
    val cell: Any,
    val createdAt: Any,
    val department: String,
    val doctorId: String,
    val email: String,
    val goodCondition: String,
    val hospId: String,
    val hospital: String,
    val id: String,
    val idStatus: Int,
    val msgContent: Any,
    val name: String,
    val opUser: Any,
    val photo: String,
    val position: String,
    val practiceCertificate: String,
    val qrcode: String,
    val sex: Int,
    val synopsis: String,
    val updatedAt: Any
):Serializable
