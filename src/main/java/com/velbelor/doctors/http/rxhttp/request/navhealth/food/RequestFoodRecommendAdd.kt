/*
 * Immutable request payload with an integer, a clock date, a meal-type code and a remark.
 */
package com.velbelor.doctors.http.rxhttp.request.navhealth.food

data class RequestFoodRecommendAdd(
    val apAcrd: Int,
    val clockDate: String,
    val mealType: Int,
    val remark: String
)
