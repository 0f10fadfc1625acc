package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

/**
 * http api 提醒服药  返回的数据结构
 */
data class ResponseLibDrug(
    val follow_list: MutableList<LibDrugResponseFollow>,
    val paginate_info: ResponsePaginateInfo
)
