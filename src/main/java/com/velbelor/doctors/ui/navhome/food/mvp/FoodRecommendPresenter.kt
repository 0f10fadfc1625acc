/*
 * Issues the food recommendation requests for a FoodRecommendView. Each method creates the HomeApi
 * service through RxHttpUtils and wraps the call with Transformer.switchSchedulers and a new
 * LoadingDialog. It then subscribes with a BaseDataObservers that passes a successful body to one
 * view callback. mView is dereferenced with !!, so a view must be set whenever a response arrives,
 * and each call is independent: no state is shared between them.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.home.RequestGetFoodsHome
import com.velbelor.doctors.http.rxhttp.request.navhealth.food.RequestFoodRecommendAdd
import com.velbelor.doctors.http.rxhttp.response.home.ResponseFoodsHomes
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodReplaceDetails
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseClockCaseList
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendGet
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import java.util.ArrayList

class FoodRecommendPresenter : BasePresenter<FoodRecommendView>() {

    /**
     * Passes the whole ResponseFoodsHomes to getFoodsHomeSuccess.
     */
    fun getFoodsHome(requestGetFoodsHome: RequestGetFoodsHome) {
        RxHttpUtils.createApi(HomeApi::class.java)
                .getFoodsHome(requestGetFoodsHome)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseFoodsHomes>() {
                    // Failures of this call show only the base observer's toast. The clock-case and
                    // add calls toast the message themselves too.
                    override fun onError(errorMsg: String) {
                    }

                    override fun onSuccess(data: ResponseFoodsHomes) {
                        mView!!.getFoodsHomeSuccess(data)
                    }
                })
    }

    /**
     * Only mealType and date are sent to the server. copies is never part of the request and is
     * just handed back with the response. For example, foodsReplaceList(2, date, 3) requests (2,
     * date) and then calls foodsReplaceListSuccess(data, 2, 3), so the view knows which meal and
     * portion count the list belongs to.
     */
    fun foodsReplaceList(mealType: Int, date: String,copies: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
                .foodsReplaceList(mealType, date)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseFoodsReplaceList>() {
                    // As with the home call, nothing reaches the view here, so the view must not
                    // wait on foodsReplaceListSuccess to leave a loading state.
                    override fun onError(errorMsg: String) {
                    }

                    override fun onSuccess(data: ResponseFoodsReplaceList) {
                        mView!!.foodsReplaceListSuccess(data,mealType,copies)
                    }
                })
    }

    /**
     * Sends the whole replacement list in one request.
     */
    fun updateRecipeReplace(foodReplaceDetails: ArrayList<FoodReplaceDetails>) {
        RxHttpUtils.createApi(HomeApi::class.java)
                .updateRecipeReplace(foodReplaceDetails)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
                    override fun onError(errorMsg: String) {

                    }

                    // The String body is ignored, and the view gets only a signal that the update
                    // succeeded.
                    override fun onSuccess(data: String) {
                        mView!!.updateRecipeReplaceSuccess()
                    }
                })
    }

    /**
     * Loads the clock case list for the given date. Unlike the three calls above, a failure is
     * shown as a short toast of the error message.
     */
    fun foodsRecommendClockCaseList(date:String){
        RxHttpUtils.createApi(HomeApi::class.java)
            .foodsRecommendClockCaseList(date)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseClockCaseList>(){
                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: ResponseClockCaseList) {
                    mView!!.foodsRecommendClockCaseListSuccess(data)
                }
            })
    }

    /**
     * Submits a new recommendation entry, and a failure is toasted with the returned message.
     */
    fun foodsRecommendAdd(recommendAdd: RequestFoodRecommendAdd){
        RxHttpUtils.createApi(HomeApi::class.java)
            .foodsRecommendAdd(recommendAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseFoodRecommendAdd>(){
                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }

                // The ResponseFoodRecommendAdd body is dropped, and foodsRecommendAdd() carries no
                // data to the view.
                override fun onSuccess(data: ResponseFoodRecommendAdd) {
                    mView!!.foodsRecommendAdd()
                }
            })
    }

    /**
     * Requests one recommendation by id, and a failure is toasted with the returned message.
     */
    fun foodsRecommendGet(id:Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .foodsRecommendGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseFoodRecommendGet>(){
                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: ResponseFoodRecommendGet) {

                }
            })
    }
}
