package com.velbelor.doctors.http.rxhttp.request

/**
 * Same fields as RequestMeasureBfsEditResults; several inducement ids or names are comma-joined.
 */
data class RequestMeasureBgsEditResults(
    val id: Int, //内部记录id
    val otherResultInducement: String, //其它的文字描述
    val resultInducementId: String, //测量诱因 id，多个借用逗号分隔
    val resultInducementName: String //测量诱因 名称，多个用逗号分隔
)
