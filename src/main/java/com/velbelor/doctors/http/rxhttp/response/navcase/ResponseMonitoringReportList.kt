/*
 * Bundles one monitoring report's parts (blood glucose and blood pressure charts, doctor advice,
 * drug history, exercise message, week report) with its start and end dates, a status title and an
 * integer result.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ResponseMonitoringReportList(
    val bgsLineChart: BgsLineChart,
    val bpsLineChart: BpsLineChart,
    val doctorAdvice: DoctorAdvice,
    val drugHistoryList: DrugHistoryList,
    val endDate: String,
    val exerciseMessage: ExerciseMessage,
    val result: Int,
    val startDate: String,
    val statusTitle: String,
    val weekReport: WeekReport,
    val weekReportId: Any
)
