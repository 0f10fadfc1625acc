package com.velbelor.doctors.http.rxhttp.request

/**
 * Results for a blood fat record; inducement ids and names are comma-separated strings.
 */
data class RequestMeasureBfsEditResults(
    val id: Int, //内部记录id
    val otherResultInducement: String, //其它的文字描述
    val resultInducementId: String, //测量诱因 id，多个借用逗号分隔
    val resultInducementName: String //测量诱因 名称，多个用逗号分隔
)
