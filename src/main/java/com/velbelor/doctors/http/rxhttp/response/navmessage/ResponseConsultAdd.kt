/*
 * Holds one consult record as an immutable data class with value-based equality and copy.
 */
package com.velbelor.doctors.http.rxhttp.response.navmessage

/**
 * Only id and consultGroupId are typed String; every other field is Any and must be cast before
 * use.
 */
data class ResponseConsultAdd (
    val answerContent:Any,
    val answerStatus:Any,
    val answeredAt:Any,
    val assignModel:Any,
    val consultGroupId:String,
    val consultsDetailVos:Any,
    val content:Any,
    val currentStatus:Any,
    val id:String,
    val images:Any,
    val questionTime:Any,
    val status:Any,
    val title:Any
)
