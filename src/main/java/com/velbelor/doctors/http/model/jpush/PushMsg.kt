/*
 * Data holder that pairs a reassignable pageCode with a read-only pageName.
 */
package com.velbelor.doctors.http.model.jpush

data class PushMsg(
    var pageCode: Int,
    val pageName: String
)
