/*
 * Holds chart counts, string dates and separate integer sbpList and dbpList values in a read-only
 * data class.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class BpsLineChart(
    val abnormalNum: Int,
    val alarmNum: Int,
    val dateList: List<String>,
    val dbpList: List<Int>,
    val normalNum: Int,
    val sbpList: List<Int>,
    val totalNum: Int
)
