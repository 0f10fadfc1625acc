/*
 * Sends two kinds of requests for the blood-lipid screen and passes the results to its
 * BloodLipidsView: a dictionary lookup by code, and a manual correction to a measurement record.
 * Each call builds the API through RxHttpUtils and composes a scheduler switch that also shows a
 * loading dialog tied to mContext. It then subscribes with a BaseDataObservers whose onSuccess
 * calls back into mView.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BloodLipidsPresenter : BasePresenter<BloodLipidsView>() {

    /**
     * 初始化字典
     */
    fun dictionaryValueByCode(code: String) {
        // The code string goes to the dictionary endpoint unchanged, and the ResponseMeasureState
        // it returns is handed to the view whole.
        RxHttpUtils.createApi(CommonApi::class.java)
                .dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                    override fun onSuccess(data: ResponseMeasureState) {
                        mView!!.dictionaryValueByCodeSuccess(data)
                    }

                    // A failed dictionary request reaches the user only as a short toast with the
                    // error text.
                    override fun onError(errorMsg: String) {
                        Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show()
                    }
                })
    }


    //添加手动修正记录结果
    fun measureBfsEditResults(requestMeasureBfsEditResults: RequestMeasureBfsEditResults) {
        // This overload tells the view only that the edit succeeded; the response body is not
        // passed on.
        RxHttpUtils.createApi(HomeApi::class.java)
                .measureBfsEditResults(requestMeasureBfsEditResults)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureBfsEditResults>() {
                    override fun onSuccess(data: ResponseMeasureBfsEditResults) {
                        mView!!.measureBfsEditResultsSuccess()
                    }

                    override fun onError(errorMsg: String) {

                    }
                })
    }


    //添加手动修正记录结果
    fun measureBfsEditResults(position: Int, requestMeasureBfsEditResults: RequestMeasureBfsEditResults) {
        // Sends the same request as the single-argument overload, but the callback returns the
        // caller's position and the same request object it sent. The view can then update the
        // matching entry without reading the response body.
        RxHttpUtils.createApi(HomeApi::class.java)
                .measureBfsEditResults(requestMeasureBfsEditResults)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureBfsEditResults>() {
                    override fun onSuccess(data: ResponseMeasureBfsEditResults) {
                        mView!!.measureBfsEditResultsSuccess(position, requestMeasureBfsEditResults)
                    }

                    override fun onError(errorMsg: String) {

                    }
                })
    }
}
