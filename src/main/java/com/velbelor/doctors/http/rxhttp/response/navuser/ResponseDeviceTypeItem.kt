/*
 * Holds one device category; equality compares all three fields.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ResponseDeviceTypeItem(
    val id: String,//分类
    val imageUrl: String,//图像
    val name: String,//分类名称
)
