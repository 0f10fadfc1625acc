/*
 * Ten Boolean flags, one per meal slot in plain and ap-prefixed sets, plus an integer type code.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class FoodPushCardDetailVO(
    val apBreakfast: Boolean,
    val apDinner: Boolean,
    val apLunch: Boolean,
    val apSnacks: Boolean,
    val apSnacks2: Boolean,
    val breakfast: Boolean,
    val dinner: Boolean,
    val lunch: Boolean,
    val snacks: Boolean,
    val snacks2: Boolean,
    val type: Int
)
