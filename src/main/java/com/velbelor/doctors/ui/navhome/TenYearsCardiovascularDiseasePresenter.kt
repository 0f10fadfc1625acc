/*
 * Loads the risk configuration and delivers it to TenYearsCardiovascularDiseaseView. The request
 * goes through RxHttpUtils with a LoadingDialog passed to Transformer.switchSchedulers. Only a
 * successful response reaches the view; onError is empty, so a failure leaves the screen
 * unchanged.
 */
package com.velbelor.doctors.ui.navhome

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetRiskConfig
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class TenYearsCardiovascularDiseasePresenter : BasePresenter<TenYearsCardiovascularDiseaseView>() {
    fun getRiskConfig(){
        RxHttpUtils.createApi(HomeApi::class.java)
            .getRiskConfig()
            .compose(Transformer.switchSchedulers(
                LoadingDialog(mContext,"正在加载中..."))).
            subscribe(object : BaseDataObservers<ResponseGetRiskConfig>(){
                override fun onSuccess(data: ResponseGetRiskConfig) {
                    // mView!! needs a view still attached when the response arrives, or it throws.
                    mView!!.getRiskConfigSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }

            })

    }

}
