/*
 * Describes one food record: text fields, the Int codes level, status and replaceType with
 * replaceTypeName, and nested FoodElement entries.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

/**
 * Because list is a MutableList, its items can be changed in place, and the generated equals and
 * hashCode then change with them.
 */
data class ResponseFoodRecommendGet(
        val cookingSteps: Any,
        val danbz: String,
        val gl: Any,
        val id: String,
        val imageUrl: String,
        val level: Int,
        val list: MutableList<FoodElement>,
        val mmcFoodId: Any,
        val mmcName: String,
        val name: String,
        val replaceType: Int,
        val replaceTypeName: String,
        val rineng: String,
        val searchname: String,
        val sheb: String,
        val status: Int,
        val tangl: String,
        val unit: String,
        val weight: String,
        val zhif: String
)
