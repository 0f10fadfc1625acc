/*
 * Declares the success callbacks for ReplaceFoodPresenter: one delivers the fetched replacement
 * list, and one is a data-less signal after an update.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList

interface ReplaceFoodView :BaseMvpView{
    fun foodsReplaceListSuccess(data: ResponseFoodsReplaceList)
    fun updateRecipeReplaceSuccess()
}
