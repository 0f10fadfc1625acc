package com.velbelor.doctors.http.model.jpush

/**
 * 所有待办消息
 */
data class CommonPush(
    val custom: String,
)
