/*
 * Presenter that adds a blood pressure record. measureBpsAdd sends the request through HomeApi,
 * passes a LoadingDialog to the scheduler switch, and forwards the ResponseMeasureBps to
 * ImportBloodPressureView.measureBpsAddSuccess.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBps
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.hjq.toast.ToastUtils

class ImportBloodPressurePresenter : BasePresenter<ImportBloodPressureView>() {

    fun measureBpsAdd(requestmeasureBps: RequestmeasureBps) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsAdd(requestmeasureBps)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )

                )
            ).subscribe(object : BaseDataObservers<ResponseMeasureBps>() {
                override fun onError(errorMsg: String) {
                    // Errors are shown with ToastUtils.show here, not with a Toast plus VdsAgent
                    // as in the other presenters.
                    ToastUtils.show(errorMsg)
                }
                override fun onSuccess(data: ResponseMeasureBps) {
                    // The view must still be attached, since mView!! throws otherwise.
                    mView!!.measureBpsAddSuccess(data)
                }
            })

    }



}
