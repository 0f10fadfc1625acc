/*
 * Presenter for the second blood sugar step that submits a new blood sugar record. measureBgsAdd
 * sends the request through HomeApi with a LoadingDialog on the scheduler switch. On success it
 * hands the ResponseMeasureBgs to StepTwoBloodSugarView.MeasureBgsAddSuccess, and on failure it
 * shows the message as a Toast that is also passed to VdsAgent.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgs
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class StepTwoBloodSugarPresenter : BasePresenter<StepTwoBloodSugarView>() {



    /**
     * Each call builds a new API proxy and a new LoadingDialog, so two quick calls send two
     * separate add requests.
     */
    fun measureBgsAdd(requestMeasureBgsAdd: RequestMeasureBgsAdd) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsAdd(requestMeasureBgsAdd)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )

                )
            ).subscribe(object : BaseDataObservers<ResponseMeasureBgs>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
                override fun onSuccess(data: ResponseMeasureBgs) {
                    // The view method name starts with a capital M, and any change to it must also
                    // be made in StepTwoBloodSugarView.
                    mView!!.MeasureBgsAddSuccess(data)
                }
            })

    }



}
