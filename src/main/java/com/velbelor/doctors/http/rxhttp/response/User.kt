/*
 * Immutable account record with value equality; id is an Int while every timestamp is kept as a
 * String.
 */
package com.velbelor.doctors.http.rxhttp.response

data class User(
    val cell: String,
    val createdAt: String,
    val deletedAt: String,
    val id: Int,
    val loginPwd: String,
    val registerAppId: String,
    val status: Int,
    val updatedAt: String,
    val userInfoId: String,
    val doctorId: String
)
