/*
 * Pairs one page of DrugRemindPageListFollow entries with its DrugRemindPageListPaginateInfo.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ResponseDrugRemindPageList(
    val follow_list: List<DrugRemindPageListFollow>,
    val paginate_info: DrugRemindPageListPaginateInfo
)
