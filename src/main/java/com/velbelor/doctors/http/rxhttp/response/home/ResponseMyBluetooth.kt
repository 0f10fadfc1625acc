package com.velbelor.doctors.http.rxhttp.response.home

/**
 * Switches arrive as Int codes; version and versionCode stay unparsed strings.
 */
data class ResponseMyBluetooth(
    //	跳转标识 0上架app 1线上app 2灰度app 3自主研发
    val appType: Int,
    //	是否开启多针参数设置
    val isOpenBluetooth: Int,
    //	是否开启咨询悬浮窗
    val isOpenConsult: Int,
    //	最新Android版本名称
    val version: String,
    //	最新Android版本号
    val versionCode: String
)
