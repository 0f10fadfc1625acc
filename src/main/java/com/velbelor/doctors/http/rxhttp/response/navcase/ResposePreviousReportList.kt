/*
 * Pairs a list of previous report follow entries with pagination information.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ResposePreviousReportList(
    val follow_list: List<PreviousReportListFollow>,
    val paginate_info: PreviousReportListPaginateInfo
)
