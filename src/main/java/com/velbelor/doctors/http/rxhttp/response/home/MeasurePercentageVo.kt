/*
 * Groups two percentage objects into one immutable value; unlike MeasureOtherResultsVO, it does
 * not implement Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class MeasurePercentageVo(val bgsPercentageVO: BgsPercentageVO,val bpsPercentageVO: BpsPercentageVO
)
