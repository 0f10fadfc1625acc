/*
 * Holds one doctor's profile as read-only values, with equality, hashing, copy and toString
 * generated from all constructor properties.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

/**
 * Every property is a non-null type, so area takes any non-null value, and Kotlin callers must
 * pass all fields to build one.
 */
data class ResponseDoctorInfo(
    val area: Any,
    /**
     * 出生日期
     */
    val brithday: String,
    /**
     * 科室
     */
    val department: String,
    /**
     * 医师标码
     */
    val doctorId: String,
    /**
     * 邮件地址
     */
    val email: String,
    /**
     * 擅长
     */
    val goodCondition: String,
    /**
     * 医院
     */
    val hospital: String,
    /**
     * 医师id
     */
    val id: String,
    val idStatus: Int,
    /**
     * 姓名
     */
    val name: String,
    /**
     * 头像
     */
    val photo: String,
    /**
     * 职位
     */
    val position: String,
    /**
     * 执业证号
     */
    val practiceCertificate: String,
    /**
     * 性别
     */
    val sex: Int,
    /**
     * 执业经历
     */
    val synopsis: String
)
