package com.velbelor.doctors.http.rxhttp.response.home

/**
 * copies is typed Any, so cast it before arithmetic; weight stays a String.
 */
data class FoodItemfast(
    //数量
    val copies: Any,
    //食材标签列表
    val foodResultVOList: List<FoodResultVO>,
    //食材id
    val foodsId: String,
    //食物id
    val id: String,
    //食材图片
    val imageUrl: String,
    //食材名称
    val name: String,
    //食材状态
    val type: Int,
    //单位
    val unit: String,
    //重量
    val weight: String
)
