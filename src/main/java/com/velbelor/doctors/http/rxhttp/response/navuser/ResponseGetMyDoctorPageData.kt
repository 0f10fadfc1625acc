package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

/**
 * 我的医生
 */
data class ResponseGetMyDoctorPageData(
    val consultVOPageInfo: ConsultVOPageInfo,
    val doctorInfosVO: DoctorInfosVO,
    val questionsNum: Int
):Serializable
