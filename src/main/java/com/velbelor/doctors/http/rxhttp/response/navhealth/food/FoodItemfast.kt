/*
 * Holds a read-only food record whose foodResultVOList nests typed FoodResultVO entries, while its
 * copies field is left untyped as Any.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

data class FoodItemfast(
    val copies: Any,
    val foodResultVOList: List<FoodResultVO>,
    val foodsId: String,
    val id: String,
    val imageUrl: String,
    val name: String,
    val type: Int,
    val unit: String,
    val weight: String
)
