/*
 * Serializable data holder for two lists of date strings, an integer list and a unit string.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

data class ExerciseStatistic(
    val normalDate: List<String>,
    val date: List<String>,
    val exerciseTime: List<Int>,
    val unit: String
) :Serializable
