/*
 * Wraps bfs records with separate normal and abnormal counts, not computed here.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

data class ResponseMeasureBfsData(
val abnormalNum: Int,
val measureBfsDataVOList: List<MeasureBfsDataVO>,
val normalNum: Int
)
