/*
 * Pairs an old food with the food that replaces it, plus optional recipe fields typed Any; only
 * isCheck is mutable and defaults to false, so it can be toggled per instance.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

data class FoodReplaceDetails(
    val copies: Double,
    val foodId: String,
    val foodName: String,
    val imageUrl: String,
    val menusDetailId: String,
    val oldFoodId: String,
    val oldFoodName: String,
    val recipeId: Any,
    val recipeName: Any,
    val type: Int,
    var isCheck:Boolean=false
)
