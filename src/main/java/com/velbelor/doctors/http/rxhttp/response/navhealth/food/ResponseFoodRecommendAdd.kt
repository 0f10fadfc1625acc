package com.velbelor.doctors.http.rxhttp.response.navhealth.food

/**
 * The stored meal check-in.
 */
data class ResponseFoodRecommendAdd(
    val id: String,
    val clockDate: String,
    val mealType: Int
)
