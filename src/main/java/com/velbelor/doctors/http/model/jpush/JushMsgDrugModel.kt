package com.velbelor.doctors.http.model.jpush

/**
 * 遵医嘱用药提醒
 */
data class JushMsgDrugModel(
    val custom: String,
)
