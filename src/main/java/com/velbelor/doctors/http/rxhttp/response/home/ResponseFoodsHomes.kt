/*
 * Data class carrying BMI values and labels, plus breakfast, lunch, dinner and snack data, plus a
 * FoodPushCardDetailVO; all fields are non-null with no defaults, so each must be supplied.
 */
package com.velbelor.doctors.http.rxhttp.response.home

import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodItemfast

/**
 * Each meal pairs a Boolean, a FoodItemfast list, an Int calorie and a String clock; snacks have
 * two lists but one calorie and one clock field.
 */
data class ResponseFoodsHomes(
    val bmi: String,
    val bmiLabelVOS: List<BmiLabelVOS>,
    val bmi_lable: String,
    val breakfast: Boolean,
    val breakfastList: List<FoodItemfast>,
    val calorie: String,
    val dinner: Boolean,
    val dinnerList: List<FoodItemfast>,
    val lunch: Boolean,
    val lunchList: List<FoodItemfast>,
    val snacks: Boolean,
    val snacksList1: List<FoodItemfast>,
    val snacksList2: List<FoodItemfast>,
    val breakFastCalorie : Int,
    val lunchFastCalorie : Int,
    val dinnerFastCalorie : Int,
    val snacks1FastCalorie : Int,
    val breakfastClock: String,
    val lunchClock: String,
    val dinnerClock: String,
    val snack1Clock: String,
    val foodPushCardDetailVO: FoodPushCardDetailVO
)
