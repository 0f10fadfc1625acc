/*
 * Wraps bgs records with separate normal and abnormal counts, not computed here.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class ResponseMeasureBgsData(
val abnormalNum: Int,
val measureBgsDataVOList: List<MeasureBgsDataVO>,
val normalNum: Int
)
