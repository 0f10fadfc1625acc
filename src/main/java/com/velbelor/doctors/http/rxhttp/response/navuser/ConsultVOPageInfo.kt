/*
 * Pairs one page of ConsultVOSItem entries with its PaginateInfo.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

data class ConsultVOPageInfo(
    val follow_list: List<ConsultVOSItem>,
    val paginate_info: PaginateInfo
) :Serializable
