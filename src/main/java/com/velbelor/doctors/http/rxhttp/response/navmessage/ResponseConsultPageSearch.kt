/*
 * Pairs one page of ConsultPageSearchFollow entries with the ConsultPageSearchPaginateInfo for
 * that page.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

data class ResponseConsultPageSearch(
    val follow_list: List<ConsultPageSearchFollow>,
    val paginate_info: ConsultPageSearchPaginateInfo
)
