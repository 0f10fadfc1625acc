package com.velbelor.doctors.http.model.jpush

/**
 * 不是待办消息的所有消息
 */
data class MsgCustom(
    val custom: String,
)
