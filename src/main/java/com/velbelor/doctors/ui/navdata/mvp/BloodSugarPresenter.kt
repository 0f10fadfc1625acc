/*
 * Sends a broken-line-graph request for blood sugar and hands the response to a BloodSugarView.
 * Both the seven-day and thirty-day fragments use it and choose their range through the request
 * values. A loading dialog shows while the request runs. Errors are dropped, so the view hears
 * only about success.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.RespouseBgsBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BloodSugarPresenter : BasePresenter<BloodSugarView>() {
    fun bgsBrokenLineGraph(
        requestbBrokenLineGraph: RequestbBrokenLineGraph
    ){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .bgsBrokenLineGraph(requestbBrokenLineGraph)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object : BaseDataObservers<RespouseBgsBrokenLineGraph>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: RespouseBgsBrokenLineGraph) {
                    // mView!! throws if the view is detached before the response arrives.
                    mView!!.bgsBrokenLineGraphSuccess(data)
                }
            })
    }
}
