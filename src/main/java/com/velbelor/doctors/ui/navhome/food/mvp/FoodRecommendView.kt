/*
 * Declares the callbacks FoodRecommendPresenter calls after each successful request. No callback
 * reports failures, and foodsReplaceListSuccess also receives the mealType and copies the
 * presenter was given.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.ResponseFoodsHomes
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseClockCaseList
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList

interface FoodRecommendView :BaseMvpView{
    fun getFoodsHomeSuccess(data: ResponseFoodsHomes)
    fun foodsReplaceListSuccess(data: ResponseFoodsReplaceList, mealType: Int,copies: Int)
    fun updateRecipeReplaceSuccess()
    fun foodsRecommendClockCaseListSuccess(data: ResponseClockCaseList)
    fun foodsRecommendAdd()
}
