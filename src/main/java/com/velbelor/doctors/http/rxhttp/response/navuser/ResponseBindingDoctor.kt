/*
 * Holds a name with two separate ids, id and doctorInfoId, as received.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class ResponseBindingDoctor(
    val doctorInfoId: String,
    val id: String,
    val name: String
)
