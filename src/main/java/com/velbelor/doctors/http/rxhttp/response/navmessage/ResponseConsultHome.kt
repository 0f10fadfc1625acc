/*
 * Bundles a Messageconsult list with a question count and a doctor flag, and implements
 * java.io.Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

import java.io.Serializable

data class ResponseConsultHome(
    val list:List<Messageconsult>,
    val questionsNum:Int,
    //是否是医生
    val isDoctor:Boolean
):Serializable
