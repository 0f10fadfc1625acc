/*
 * Immutable data holder for one record: four integer counts, two integer status fields, start and
 * end strings, and two ids.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class BeforeCaseReportFollow(
    val abnormalBgs: Int,
    val abnormalBps: Int,
    val dietPlanStatus: Int,
    val endAt: String,
    val exercisePlanStatus: Int,
    val id: Int,
    val normalBgs: Int,
    val normalBps: Int,
    val startAt: String,
    val userId: Int
)
