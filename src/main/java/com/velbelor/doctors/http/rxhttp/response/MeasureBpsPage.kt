/*
 * One page of follow_list entries together with its paginate_info.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBpsPage(
    val follow_list: List<MeasureBpsFollow>,
    val paginate_info: MeasureBpsPaginateInfo
)
