/*
 * Request body that combines id and userId with the client event fields, such as app id, app
 * version, model and IP.
 */
package com.velbelor.doctors.http.rxhttp.request.navuser

data class RequestUserCancel(

    val eventAppId: String,


    val eventAppVersion: String,


    val eventC: String,


    val eventDid: String,
    /**
     * ip
     */
    val eventIp: String,
    val eventModel: String,
    val id: Int,
    val userId: Int
)
