/*
 * Fetches this week's blood-pressure measurements and sends a status edit, passing each result to
 * a BloodPressureTaskView. Both methods build the HomeApi call through RxHttpUtils and apply
 * switchSchedulers with a LoadingDialog; only the fetch's LoadingDialog shows a loading message.
 * Success results go to mView!!. Because onError is empty, a failed request produces no view
 * callback.
 */
package com.velbelor.doctors.ui.navhome.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBps
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BloodPressureTaskPresenter : BasePresenter<BloodPressureTaskView>(){

     fun getThisWeekMeasureBps(){
         RxHttpUtils.createApi(HomeApi::class.java).getThisWeekMeasureBps()
             .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
             .subscribe(object : BaseDataObservers<ResponseGetThisWeekMeasureBps>() {
                 override fun onSuccess(data: ResponseGetThisWeekMeasureBps) {
                     mView!!.getThisWeekMeasureBpsSuccess(data)
                 }
                 override fun onError(errorMsg: String) {
                 }
             })
     }

    fun bpsStatusEdit(){
        RxHttpUtils.createApi(HomeApi::class.java).bpsStatusEdit()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object : BaseDataObservers<String>() {
                // The String body is ignored, and any successful response counts as done.
                override fun onSuccess(data: String) {
                    mView!!.bpsStatusEditSuccess()
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

}
