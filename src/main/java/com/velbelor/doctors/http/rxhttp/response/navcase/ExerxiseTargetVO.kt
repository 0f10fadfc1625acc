/*
 * Exercise target record; all fields except exerciseDay and exerciseWeek are typed Any, so they
 * need casts before use.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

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
