package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

import java.io.Serializable

/**
 * http api 提醒服药  返回的数据结构
 */
data class ResponseDrugRemindPage(
    val follow_list: List<ResponseDrugRemindFollow>,
    val paginate_info: ResponseDrugRemindPaginateInfo
):Serializable
