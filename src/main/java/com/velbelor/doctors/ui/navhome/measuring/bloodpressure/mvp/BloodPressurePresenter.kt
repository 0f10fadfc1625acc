/*
 * Presenter for the blood pressure screen that runs a dictionary lookup and an edit-results
 * request and hands each result to the attached BloodPressureView. Each method builds its API
 * through RxHttpUtils, passes a new LoadingDialog to Transformer.switchSchedulers, and subscribes
 * a BaseDataObservers whose onError shows the message as a short Toast and whose onSuccess calls
 * the matching view method.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class BloodPressurePresenter : BasePresenter<BloodPressureView>(){


    /**
     * Sends code unchanged to CommonApi.dictionaryValueByCode and passes the ResponseMeasureState
     * to dictionaryValueByCodeSuccess.
     */
    fun dictionaryValueByCode(code: String) {
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                override fun onError(errorMsg: String) {
                    // Every error handler in this class does the same three steps: build a short
                    // Toast from the message, show it, then hand the same Toast object to
                    // VdsAgent.showToast.
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
                override fun onSuccess(data: ResponseMeasureState) {
                    // mView!! throws a NullPointerException if the view is no longer attached when
                    // the response arrives.
                    mView!!.dictionaryValueByCodeSuccess(data)
                }
            })
    }

    /**
     * Reports through the one-argument measureBpsEditResultsSuccess, for callers that do not track
     * which item was edited.
     */
    fun measureBpsEditResults(requestMeasureBpsEditResults: RequestMeasureBpsEditResults) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsEditResults(requestMeasureBpsEditResults)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseMeasureBpsEditResults>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }

                override fun onSuccess(data: ResponseMeasureBpsEditResults) {
                    mView!!.measureBpsEditResultsSuccess(data)
                }
            })
    }

    /**
     * The request is the same as in the other overload, and position is never sent to the server.
     * The closure keeps it and returns it with the result, so position 3 comes back as
     * measureBpsEditResultsSuccess(3, data).
     */
    fun measureBpsEditResults(position:Int,requestMeasureBpsEditResults: RequestMeasureBpsEditResults) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsEditResults(requestMeasureBpsEditResults)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseMeasureBpsEditResults>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }

                override fun onSuccess(data: ResponseMeasureBpsEditResults) {
                    mView!!.measureBpsEditResultsSuccess(position,data)
                }
            })
    }

}
