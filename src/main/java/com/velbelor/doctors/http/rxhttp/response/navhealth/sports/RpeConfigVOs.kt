/*
 * Same three fields as RpeConfigVO, but Serializable for Java serialization.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

import java.io.Serializable

data class RpeConfigVOs(
    val code: Int,
    val remark: String,
    val value: String
):Serializable
