package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

//获得血糖控制折线图
data class RespouseBgsBrokenLineGraph(
    val dateList: List<String?>,
    val limosisList: List<Int?>,
    val nonFastingList: List<Int?>
): Serializable
