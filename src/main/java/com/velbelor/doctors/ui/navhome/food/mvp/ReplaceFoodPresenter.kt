/*
 * Runs the food replacement steps for a ReplaceFoodView. foodsReplaceList fetches candidates for a
 * meal type and a date, and updateRecipeReplace posts the chosen FoodReplaceDetails list. Each
 * call creates the HomeApi service, wraps it with its own LoadingDialog and forwards only
 * successes to mView, which is dereferenced with !! and must be set when responses arrive.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodReplaceDetails
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import java.util.ArrayList

/**
 * These are the same replace-list and update requests as in FoodRecommendPresenter. Failures of
 * either call show only the base observer's toast and do not reach the view.
 */
class ReplaceFoodPresenter : BasePresenter<ReplaceFoodView>() {

    /**
     * Unlike the FoodRecommendPresenter version, no copies count is carried through, so the view
     * receives only the response body.
     */
    fun foodsReplaceList(mealType: Int, date: String) {
        RxHttpUtils.createApi(HomeApi::class.java)
                .foodsReplaceList(mealType, date)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseFoodsReplaceList>() {
                    override fun onError(errorMsg: String) {
                    }

                    override fun onSuccess(data: ResponseFoodsReplaceList) {
                        mView!!.foodsReplaceListSuccess(data)
                    }
                })
    }

    fun updateRecipeReplace(foodReplaceDetails: ArrayList<FoodReplaceDetails>) {
        RxHttpUtils.createApi(HomeApi::class.java)
                .updateRecipeReplace(foodReplaceDetails)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
                    override fun onError(errorMsg: String) {
                    }

                    // The String body is ignored, and success is signalled without data.
                    override fun onSuccess(data: String) {
                        mView!!.updateRecipeReplaceSuccess()
                    }
                })
    }
}
