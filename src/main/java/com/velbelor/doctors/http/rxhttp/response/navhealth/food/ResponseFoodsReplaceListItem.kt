package com.velbelor.doctors.http.rxhttp.response.navhealth.food

/**
 * 替换食物集合
 */
data class ResponseFoodsReplaceListItem(
    val copies: Double,
    val foodId: String,
    val foodName: String,
    val foodReplaceDetailsList: List<FoodReplaceDetails>,
    val id: String,
    val imageUrl: Any,
    val mealType: Int,
    val menusId: String,
    val recipeId: Any,
    val recipeName: Any,
    val weight: Any
)
