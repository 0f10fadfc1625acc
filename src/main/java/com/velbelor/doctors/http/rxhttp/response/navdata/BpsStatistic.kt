/*
 * Serializable data holder for a list of date strings and two integer lists.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

data class BpsStatistic(
    val dateList: List<String>,
    val dbpList: List<Int>,
    val sbpList: List<Int>
) :Serializable
