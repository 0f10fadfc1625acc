package com.velbelor.doctors.http.rxhttp.response.home

/**
 *
 * Description: 食物
 */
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
