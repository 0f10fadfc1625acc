/*
 * Fetches the weight-based food recommendation list, which takes no parameters, for a
 * WeightReferenceView. A failure is shown as a short toast of the error message, and a success
 * passes the whole ResponseFoodRecommendWeightList to the view.
 */
package com.velbelor.doctors.ui.navhome.food.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendWeightList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class WeightReferencePresenter : BasePresenter<WeightReferenceView>() {

    fun foodRecommendList(){
        RxHttpUtils.createApi(HomeApi::class.java)
            .foodRecommendList()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseFoodRecommendWeightList>(){
                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: ResponseFoodRecommendWeightList) {
                    // mView is dereferenced with !!, so the view must still be set when the list
                    // arrives.
                    mView!!.foodRecommendListSuccess(data)
                }

            })
    }
}
