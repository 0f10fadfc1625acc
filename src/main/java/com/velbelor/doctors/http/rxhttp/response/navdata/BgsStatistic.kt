/*
 * Serializable data holder for a list of date strings and two integer lists.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

/**
 * simulateHbalc is typed Any, so Java serialization throws if its value is not Serializable.
 */
data class BgsStatistic(
    val dateList: List<String>,
    val limosisList: List<Int>,
    val nonFastingList: List<Int>,
    val simulateHbalc: Any
):Serializable
