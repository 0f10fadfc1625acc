/*
 * Pairs a message title object with its reminder time string.
 */
package com.velbelor.doctors.http.model.jpush

data class Custom1(
    val msgTitle: MsgTitle,
    val remindedTime: String
)
