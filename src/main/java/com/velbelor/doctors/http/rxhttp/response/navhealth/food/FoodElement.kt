package com.velbelor.doctors.http.rxhttp.response.navhealth.food

/**
 * One nutrition row of a dish: its name and its amount.
 */
data class FoodElement(
    val key: String,
    val value: String
)
