/*
 * Holds a food record with the same fields as FoodItemfast, except that copies is a Double and
 * foodResultVOList is untyped Any.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

data class FoodResultVO(
    val copies: Double,
    val foodResultVOList: Any,
    val foodsId: String,
    val id: String,
    val imageUrl: String,
    val name: String,
    val type: Int,
    val unit: String,
    val weight: String
)
