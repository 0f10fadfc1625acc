package com.velbelor.doctors.http.rxhttp.response.home

/**
 *
 * Description: 主页vo
 */
data class HomeVO(
    val balloonList: List<Balloon>,
    val bubbleList: List<Bubble>,
    val enableDetectFlag: Boolean,
    val enableDrugRemindFlag: Boolean,
    val sex: Int,
    val status: Int
)
