/*
 * Value record whose fields typed Any take any non-null value; only exerciseDay and exerciseWeek
 * are Ints, and it is not Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

data class ExerxiseTargetVO(
    val bmi: Any,
    val contraindicationLabelId: Any,
    val exerciseDay: Int,
    val exerciseWeek: Int,
    val id: Any,
    val illnessLabelId: Any,
    val operator: Any,
    val userAge: Any,
    val userSex: Any
)
