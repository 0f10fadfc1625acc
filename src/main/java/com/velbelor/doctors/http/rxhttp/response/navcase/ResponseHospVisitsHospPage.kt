/*
 * Pairs one page of hospital visit follow entries with their pagination info.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ResponseHospVisitsHospPage(
    val follow_list: List<HospVisitsHospPageFollow>,
    val paginate_info: HospVisitsHospPagePaginateInfo
)
