/*
 * Holds a date list beside two integer lists, dbp and sbp; Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

data class ResponseBrokenLineGraph(
    val dateList: List<String>,
    val dbpList: List<Int>,
    val sbpList: List<Int>
):Serializable
