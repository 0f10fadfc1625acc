package com.velbelor.doctors.http.model.jpush

/**
 * 极光推送
 */
data class JushMsgModel(
    val custom: String,
)
