/*
 * Holds one reminder's ids, type codes and reminder time string.
 */
package com.velbelor.doctors.http.model.jpush

data class Custom(
    val detectionId: Int,
    var id:Int,
    val remindedTime:String,
    val remindType: Int,
    val type: Int
)
