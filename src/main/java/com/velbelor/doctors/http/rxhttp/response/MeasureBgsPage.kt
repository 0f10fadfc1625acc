/*
 * Pairs one page of Follow entries with its PaginateInfo paging data.
 */
package com.velbelor.doctors.http.rxhttp.response

data class MeasureBgsPage(
    val follow_list: List<Follow>,
    val paginate_info: PaginateInfo
)
