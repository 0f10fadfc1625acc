/*
 * Answer content item whose only mutable field, isPlayer, starts false.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

data class AnswerContentVO(
    val len: String,
    val type: Int,
    val value: String,
    //判断是否是在播放
    var isPlayer: Boolean = false
)
