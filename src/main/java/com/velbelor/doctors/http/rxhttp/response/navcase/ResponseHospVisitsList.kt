/*
 * Serializable page of ResponseHospVisitsFollow visit records, with paging details such as
 * current, next and total in ResponseHospVisitsPaginateInfo.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

import java.io.Serializable

data class ResponseHospVisitsList(
    val follow_list: List<ResponseHospVisitsFollow>,
    val paginate_info: ResponseHospVisitsPaginateInfo
) : Serializable
