/*
 * Submits a new other measurement record, built by the caller as a RequestMeasureOthersAdd, and
 * reports the server's ResponseMeasureOthers back to the attached OtherMeasureView. The request
 * goes through HomeApi with switchSchedulers and a loading dialog, and only the success path
 * reaches the view.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOthers
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class OtherMeasurePresenter :BasePresenter<OtherMeasureView>(){

    fun measureOthersAdd(
        requestMeasureOthersAdd: RequestMeasureOthersAdd
    ){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureOthersAdd(requestMeasureOthersAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object :BaseDataObservers<ResponseMeasureOthers>(){
                override fun onSuccess(data: ResponseMeasureOthers) {
                    // The view must still be attached here, since mView is dereferenced with !!.
                    mView!!.measureOthersAddSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
}
