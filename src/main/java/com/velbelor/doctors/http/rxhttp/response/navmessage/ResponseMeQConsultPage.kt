/*
 * Pairs one page of MeQConsultPageFollow entries with the MeQConsultPagePaginateInfo for that
 * page.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

data class ResponseMeQConsultPage(
    val follow_list: List<MeQConsultPageFollow>,
    val paginate_info: MeQConsultPagePaginateInfo
)
