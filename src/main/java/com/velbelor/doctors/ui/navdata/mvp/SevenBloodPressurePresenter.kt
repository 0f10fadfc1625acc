/*
 * Posts a RequestbBrokenLineGraph to HomeApi.brokenLineGraph and hands the ResponseBrokenLineGraph
 * to SevenBloodPressureView. A LoadingDialog on mContext serves as the loading view, and errors
 * produce no callback.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SevenBloodPressurePresenter : BasePresenter<SevenBloodPressureView>() {

    /**
     * 查询折线图数据
     */
    fun detectionRemindAddRecord(requestbBrokenLineGraph: RequestbBrokenLineGraph) {
        // The request goes to the brokenLineGraph endpoint, and its result returns through
        // brokenLineGraphSuccess.
        RxHttpUtils.createApi(HomeApi::class.java)
            .brokenLineGraph(requestbBrokenLineGraph)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext) as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseBrokenLineGraph>() {
                override fun onError(errorMsg: String) {
                }

                override fun onSuccess(data: ResponseBrokenLineGraph) {
                    // The !! throws if the view has been detached.
                    mView!!.brokenLineGraphSuccess(data)
                }

            })
    }


}
