/*
 * Holds one response payload that pairs the Boolean flags breakfast, lunch, dinner, snacks and
 * snacks2 with four meal lists typed as Any, plus five ap-prefixed flags and an Int type.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.food

/**
 * Every property is a non-null val with no default, so building an instance needs all eighteen
 * values.
 */
data class ResponseClockCaseList(
        val bmi: Any,
        val bmi_lable: Any,
        val breakfast: Boolean,
        val breakfastList: Any,
        val calorie: Any,
        val dinner: Boolean,
        val dinnerList: Any,
        val lunch: Boolean,
        val lunchList: Any,
        val snacks: Boolean,
        val snacks2: Boolean,
        val snacksList: Any,
        val type: Int,
        val apBreakfast: Boolean,
        val apSnacks: Boolean,
        val apLunch: Boolean,
        val apDinner: Boolean,
        val apSnacks2: Boolean,
)
