/*
 * Pairs one list of follow entries with the paging metadata for it.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBfsPage(
    val follow_list: List<MeasureBfsFollow>,
    val paginate_info: MeasureBfsPaginateInfo
)
