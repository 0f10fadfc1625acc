/*
 * Carries a BMI value and label, a calorie target, and for breakfast, lunch, dinner and snacks a
 * Boolean beside FoodItemfast lists, with two lists for snacks.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

/**
 * As a data class, equals, hashCode and copy cover all twelve properties, including the lists.
 */
data class ResponseFoodsHome(
    val bmi: String,
    val bmi_lable: String,
    val breakfast: Boolean,
    val breakfastList: List<FoodItemfast>,
    val calorie: String, // 目标热量
    val dinner: Boolean,
    val dinnerList: List<FoodItemfast>,
    val lunch: Boolean,
    val lunchList: List<FoodItemfast>,
    val snacks: Boolean,
    val snacksList1: List<FoodItemfast>,
    val snacksList2: List<FoodItemfast>
)
