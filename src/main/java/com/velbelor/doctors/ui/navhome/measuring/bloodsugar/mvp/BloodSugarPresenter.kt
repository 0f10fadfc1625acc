/*
 * Presenter for the blood sugar screen, with one dictionary lookup and two edit-results overloads
 * that deliver their responses to BloodSugarView. Each call creates its API through RxHttpUtils,
 * passes a new LoadingDialog with a loading message to Transformer.switchSchedulers, and
 * subscribes a BaseDataObservers. Failures arrive as a message string and are shown as a short
 * Toast, while successes go to the matching view method through mView, which must still be
 * attached.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class BloodSugarPresenter : BasePresenter<BloodSugarView>(){


    /**
     * Passes code unchanged to CommonApi.dictionaryValueByCode and delivers the
     * ResponseMeasureState to dictionaryValueByCodeSuccess.
     */
    fun dictionaryValueByCode(code: String) {
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                override fun onError(errorMsg: String) {
                    // All error handlers here show a short Toast with the message and then pass
                    // that same Toast to VdsAgent.showToast.
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.dictionaryValueByCodeSuccess(data)
                }
            })
    }

    /**
     * Sends the edited blood sugar results and reports them through the one-argument
     * measureBgsEditResultsSuccess.
     */
    fun measureBgsEditResults(requestMeasureBgsEditResults : RequestMeasureBgsEditResults) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsEditResults(requestMeasureBgsEditResults)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )

                )
            ).subscribe(object : BaseDataObservers<ResponseMeasureBgsEditResults>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
                override fun onSuccess(data: ResponseMeasureBgsEditResults) {
                    mView!!.measureBgsEditResultsSuccess(data)
                }
            })
    }

    /**
     * position is not part of the request. It is only captured and returned with the response, so
     * the view can tell which item, such as position 0, the result belongs to.
     */
    fun measureBgsEditResults(position:Int,requestMeasureBgsEditResults : RequestMeasureBgsEditResults) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsEditResults(requestMeasureBgsEditResults)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )

                )
            ).subscribe(object : BaseDataObservers<ResponseMeasureBgsEditResults>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
                override fun onSuccess(data: ResponseMeasureBgsEditResults) {
                    mView!!.measureBgsEditResultsSuccess(position,data)
                }
            })
    }

}
