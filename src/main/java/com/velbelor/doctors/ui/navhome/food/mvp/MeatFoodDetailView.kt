/*
 * Receives the single recommendation that MeatFoodDetailPresenter loads. It is called only on
 * success.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendGet

interface MeatFoodDetailView :BaseMvpView{
    fun foodsRecommendGetSuccess(data: ResponseFoodRecommendGet)
}
