package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

/**
 * 健康周期报告详情
 */
data class ResponseReportHealthWeeklyInfo(
    val abnormalBgs: Int,
    val abnormalBps: Int,
    val dietPlanStatus: Int,
    val dietStatistic: DietStatistic,
    val endAt: String,
    val exercisePlanStatus: Int,
    val exerciseStatistic: ExerciseStatistic,
    val id: Int,
    val measureStatistic: MeasureStatistic,
    val medicineStatistic: MedicineStatistic,
    val normalBgs: Int,
    val normalBps: Int,
    val startAt: String,
    val userId: Int
) : Serializable
