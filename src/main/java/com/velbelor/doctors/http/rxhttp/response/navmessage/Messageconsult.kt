/*
 * Holds a consult's id, title and answer; Serializable allows Java serialization.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

import java.io.Serializable

data class Messageconsult(
        val answer: String,
        val id: String,
        val title: String
):Serializable
