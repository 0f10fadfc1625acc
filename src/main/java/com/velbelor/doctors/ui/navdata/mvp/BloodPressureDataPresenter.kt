/*
 * Wraps the HomeApi and CommonApi blood pressure calls for a BloodPressureDataView. Each method
 * builds the API through RxHttpUtils and switches schedulers behind a LoadingDialog bound to
 * mContext. On success, it forwards the result to the matching view callback. The delete and
 * edit-results calls carry the caller's list position through to the callback, so the view knows
 * which row to update without the server echoing it. Errors are toasted only for the dictionary
 * and edit-results calls; the other calls drop them.
 */
package com.velbelor.doctors.ui.navdata.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBpsData
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BloodPressureDataPresenter : BasePresenter<BloodPressureDataView>() {

    /**
     * The date string is passed to the API unchanged, and the loading dialog uses its default
     * text.
     */
    fun measureBpsData(date:String){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBpsData(date)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object : BaseDataObservers<ResponseMeasureBpsData>(){
                override fun onSuccess(data: ResponseMeasureBpsData) {
                    // mView!! throws if the view has been detached by the time the response
                    // arrives, and the same holds for every success callback here.
                    mView!!.measureBpsDataSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * The result arrives as ResponseMeasureState, and failures are shown to the user as a short
     * toast.
     */
    fun dictionaryValueByCode(code:String){
        RxHttpUtils
            .createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMeasureState>(){
                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext,errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.dictionaryValueByCodeSuccess(data)
                }
            })
    }

    /**
     * id selects the server record, while position is only held for the callback, so it must still
     * point to the same row when the success comes back.
     */
    fun measureBpsDelete(position:Int,id:Int){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBpsDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>(){
                override fun onSuccess(data: String) {
                    mView!!.measureBpsDeleteSuccess(position)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * Sends the edited record exactly as the caller built it in RequestmeasureBps.
     */
    fun measureBpsEdit(requestmeasureBps: RequestmeasureBps){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBpsEdit(requestmeasureBps)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>(){
                override fun onSuccess(data: String) {

                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * position travels unchanged to measureBpsEditResultsSuccess together with the returned data.
     */
    fun measureBpsEditResults(position: Int,requestMeasureBpsEditResults: RequestMeasureBpsEditResults){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBpsEditResults(requestMeasureBpsEditResults)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMeasureBpsEditResults>(){
                override fun onSuccess(data: ResponseMeasureBpsEditResults) {
                    mView!!.measureBpsEditResultsSuccess(position,data)
                }

                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext,errorMsg, Toast.LENGTH_SHORT).show()
                }
            })
    }

}
