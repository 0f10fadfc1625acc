/*
 * Submits a new blood-lipid record for the import screen. The request goes to the HomeApi add
 * endpoint, with a loading dialog shown while the call is scheduled. On success the
 * ResponseMeasureBfs goes to the view's measureBfsAddSuccess.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfs
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class ImportBloodLipidsPresenter : BasePresenter<ImportBloodLipidsView>() {

    /**
     * The request object is sent as given; the presenter adds or checks nothing, so every field
     * comes from the caller.
     */
    fun measureBfsAdd(requestMeasureBfsAdd: RequestMeasureBfsAdd) {
        RxHttpUtils.createApi(HomeApi::class.java)
                .measureBfsAdd(requestMeasureBfsAdd)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureBfs>() {
                    override fun onSuccess(data: ResponseMeasureBfs) {
                        mView!!.measureBfsAddSuccess(data)
                    }

                    override fun onError(errorMsg: String) {

                    }
                })
    }
}
