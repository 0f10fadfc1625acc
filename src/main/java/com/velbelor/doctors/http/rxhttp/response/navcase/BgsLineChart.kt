/*
 * Holds chart counts plus untyped date and value lists in a read-only data class.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class BgsLineChart(
    val abnormalNum: Int,
    val alarmNum: Int,
    val dateList: List<Any>,
    val normalNum: Int,
    val totalNum: Int,
    val valueList: List<Any>
)
