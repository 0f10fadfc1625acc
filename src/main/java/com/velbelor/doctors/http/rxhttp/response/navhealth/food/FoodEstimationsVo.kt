/*
 * Holds one food estimation entry as read-only fields (text, image URL, sort order, status) and
 * implements java.io.Serializable.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

import java.io.Serializable

data class FoodEstimationsVo(
    val description: String,
    val id: String,
    val imageUrl: String,
    val name: String,
    val sort: Int,
    val status: Int
):Serializable
