/*
 * Requests the consult home data through UserApi, on the schedulers set by
 * Transformer.switchSchedulers, and passes a successful response to the attached MessageView.
 */
package com.velbelor.doctors.ui.navme.msg

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome

class MessagePresenter : BasePresenter<MessageView>() {

    // 首页数据
    fun consultHome() {
        // A new API proxy and request chain are built on each call, and the request goes out when
        // subscribe attaches the observer.
        RxHttpUtils.createApi(UserApi::class.java)
            .consultHome()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : BaseDataObservers<ResponseConsultHome>() {
                override fun onSuccess(data: ResponseConsultHome) {
                    mView!!.consultHomeSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

}
