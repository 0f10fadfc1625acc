package com.velbelor.doctors.http.rxhttp.response.navhealth.food

import java.util.ArrayList

/**
 * 食物推荐成品克重
 */
class ResponseFoodRecommendWeightList:ArrayList<ResponseFoodRecommendWeightListItem>()
