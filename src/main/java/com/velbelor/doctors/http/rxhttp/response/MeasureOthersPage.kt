/*
 * Pairs a list of MeasureOthersFollow entries with the pagination details for that page.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureOthersPage(
    val follow_list: List<MeasureOthersFollow>,
    val paginate_info: MeasureOthersPaginateInfo
)
