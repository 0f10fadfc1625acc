/*
 * Pairs one page of follow entries with the pagination info for that page.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ResponseMypageMsgs(
    val follow_list: List<MypageMsgsFollow>,
    val paginate_info: MypageMsgsPaginateInfo
)
