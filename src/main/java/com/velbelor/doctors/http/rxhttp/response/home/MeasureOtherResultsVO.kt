/*
 * Holds one measurement result; only measuredResult and resultInducementId are typed, so every
 * other field needs a cast before use.
 */
package com.velbelor.doctors.http.rxhttp.response.home

import java.io.Serializable

data class MeasureOtherResultsVO(val goal: Any,val id: Any,val measureId: Any,val measuredResult: Int,val notification1: Any,val notification2: Any,val otherResultInducement: Any,val resultInducementId: String,val resultInducementName: Any,val userId: Any
) : Serializable
