package com.velbelor.doctors.http.rxhttp.response.navuser

/**
 * 我的消息列表
 */
data class ResponseGetMsgs(
    val id: String,
    val msgContent: String,
    val publishedAt: String,
    val status: Any,
    val title: String
)
