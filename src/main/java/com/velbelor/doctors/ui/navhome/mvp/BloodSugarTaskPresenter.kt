/*
 * Loads this week's blood-sugar measurements and sends the status edit for BloodSugarTaskActivity,
 * reporting results through BloodSugarTaskView. Each call creates the HomeApi client through
 * RxHttpUtils and wraps the request in switchSchedulers with a LoadingDialog. Results reach mView
 * through ?., so they are dropped while the view is null. Errors are ignored, so no callback
 * follows a failure.
 */
package com.velbelor.doctors.ui.navhome.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBgs
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BloodSugarTaskPresenter :BasePresenter<BloodSugarTaskView>(){

    fun getThisWeekMeasureBgs(){
        RxHttpUtils.createApi(HomeApi::class.java).getThisWeekMeasureBgs()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseGetThisWeekMeasureBgs>() {
                override fun onSuccess(data: ResponseGetThisWeekMeasureBgs) {
                    mView?.getThisWeekMeasureBgsSuccess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

    fun bgsStatusEdit(){
        RxHttpUtils.createApi(HomeApi::class.java).bgsStatusEdit()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object : BaseDataObservers<String>() {
                // The returned String is not inspected; any successful response lets the activity
                // close its dialog.
                override fun onSuccess(data: String) {
                    mView?.bgsStatusEditSuccess()
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

}
