package com.velbelor.doctors.http.rxhttp.response.navhealth.food

import java.io.Serializable

/**
 * 食物推荐成品克重
 */
data class ResponseFoodRecommendWeightListItem(
    val foodEstimationsVoList: List<FoodEstimationsVo>,
    val foodType: String,
    val foodTypeSort: Int
,var isCheck:Boolean) : Serializable
