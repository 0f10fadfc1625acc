/*
 * Immutable holder for one listed record: ids, timestamps, an integer result and a status title.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class PreviousReportListFollow(
    val createdAt: String,
    val deletedAt: Any,
    val endAt: String,
    val id: String,
    val result: Int,
    val startAt: String,
    val statusTitle: String,
    val updatedAt: String,
    val userId: String
)
