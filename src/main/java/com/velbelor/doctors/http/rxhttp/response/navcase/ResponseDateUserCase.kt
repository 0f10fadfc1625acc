package com.velbelor.doctors.http.rxhttp.response.navcase

/**
 * 患者病情描述实体类
 */
data class ResponseDateUserCase(
        val ResultTxt: String,
        val ResultMedia: String
)
