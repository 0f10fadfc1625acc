/*
 * Request body that pairs an id with a new remindFrequency value.
 */
package com.velbelor.doctors.http.rxhttp.request.navuser

data class RequestUpdateRemindFrequency(

    val id: Int,

    val remindFrequency: Int
)
