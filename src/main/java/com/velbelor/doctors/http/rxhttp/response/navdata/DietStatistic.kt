/*
 * Serializable data holder for three integer values and a unit string.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

data class DietStatistic(
    val breakfast: Int,
    val dinner: Int,
    val lunch: Int,
    val unit: String
) :Serializable
