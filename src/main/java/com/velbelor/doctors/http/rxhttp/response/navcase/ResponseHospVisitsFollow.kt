package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

/**
 * 患者就诊列表返回结果信息
 * @property hospName 医院名称
 * @property id 就诊ID
 * @property visitedAt 就诊时间
 * @property type 就诊类型
 */
data class ResponseHospVisitsFollow(
    val hospName: String,
    val id: String,
    val visitedAt: String,
    val type: Int
) : Serializable
