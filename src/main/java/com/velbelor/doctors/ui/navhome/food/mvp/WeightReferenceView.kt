/*
 * Receives the full weight recommendation list from WeightReferencePresenter, only after a
 * successful request.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendWeightList

interface WeightReferenceView :BaseMvpView{
    fun foodRecommendListSuccess(data: ResponseFoodRecommendWeightList)
}
