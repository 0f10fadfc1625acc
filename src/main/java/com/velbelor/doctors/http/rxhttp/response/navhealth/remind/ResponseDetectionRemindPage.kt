/*
 * Holds one page of detection reminder follow entries together with the paging details for that
 * page.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

data class ResponseDetectionRemindPage(
    val follow_list: List<ResponseDetectionRemindFollow>,
    val paginate_info: ResponseDetectionRemindPaginateInfo
) : Serializable
