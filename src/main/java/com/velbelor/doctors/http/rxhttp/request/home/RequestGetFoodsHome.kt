/*
 * Bundles a date string with an integer type as one request's data.
 */
package com.velbelor.doctors.http.rxhttp.request.home

data class RequestGetFoodsHome(
    val date: String,
    val type : Int,
)
