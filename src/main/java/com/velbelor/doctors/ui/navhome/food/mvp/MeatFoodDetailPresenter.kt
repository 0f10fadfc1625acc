/*
 * Loads one food recommendation by id for a MeatFoodDetailView. The HomeApi request is wrapped
 * with a new LoadingDialog. A failure is shown as a short toast of the error message, and a
 * success hands the decoded ResponseFoodRecommendGet to foodsRecommendGetSuccess.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendGet
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MeatFoodDetailPresenter : BasePresenter<MeatFoodDetailView>() {

    fun foodsRecommendGet(id:Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .foodsRecommendGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseFoodRecommendGet>(){
                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: ResponseFoodRecommendGet) {
                    // mView is dereferenced with !!, so the view must still be set when this
                    // response arrives.
                    mView!!.foodsRecommendGetSuccess(data)
                }
            })
    }
}
