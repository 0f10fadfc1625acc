/*
 * Immutable request payload carrying two integer codes: a graph type and a day type.
 */
package com.velbelor.doctors.http.rxhttp.request.navdata

data class RequestbBrokenLineGraph(
    val brokenLineGraphType: Int,
    val dayType: Int
)
