/*
 * Holds one measurement record with a Double value; only the two inducement fields are var, so
 * only they can change after construction.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class MeasureBgsDataVO(
    val measureTypeName: String,
    val measuredResult: Int,
    val measuredTime: String,
    val measuredType: String,
    val measuredUnit: String,
    val measuredValue: Double,
    val id: Int,
    val resultId: Int,
    var resultInducementName: String,
    var otherResultInducement: String

)
