/*
 * Holds one measurement record as immutable values: four readings kept as strings, each paired
 * with an Int result field, plus name, time, unit and ids.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class MeasureBfsDataVO(
    val chol: String,
    val cholResult: Int,
    val hdlC: String,
    val hdlCResult: Int,
    val ldlC: String,
    val ldlCResult: Int,
    val measuredName: String,
    val measuredResult: Int,
    val measuredTime: String,
    val resultId: Int,
    val id: Int,
    val tg: String,
    val tgResult: Int,
    val measuredUnit: String

)
