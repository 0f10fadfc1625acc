/*
 * Holds a type label plus a mutable selection flag callers may toggle.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

class MeasureDataTitleTypeModel (
    val typeText:String,
    var isSelect:Boolean
)
