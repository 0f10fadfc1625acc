/*
 * Loads three dictionary lists (smoking status, education level and labor intensity) through the
 * same CommonApi dictionaryValueByCode endpoint, each keyed by a code the caller supplies. The
 * three methods differ only in which view callback receives the parsed ResponseMeasureState, so
 * the code passed in decides which list comes back, not the method that is called. Each request
 * shows a loading dialog through the scheduler transformer. On failure it shows a short toast with
 * the error message and makes no view call.
 */
package com.velbelor.doctors.ui.navme.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MoreUserInfoPresenter : BasePresenter<MoreUserInfoView>() {


    /**
     * 字典项--吸烟状况
     */
    fun dictionaryValueBySmoking(code: String) {
        // The code is forwarded unchecked, so a code for another dictionary would still be
        // delivered to the smoking callback.
        RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
            // A failure is reported to the user only as a toast built on mContext; the view is not
            // told.
            override fun onError(errorMsg: String) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show()
            }
            override fun onSuccess(data: ResponseMeasureState) {
                mView!!.dictionaryValueBySmokingSuccess(data)
            }
        })
    }



    /**
     * 字典项--文化程度
     */
    fun dictionaryValueByEducationDegree(code: String) {
        // The request is identical to the smoking one apart from the callback used on success.
        RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
            override fun onError(errorMsg: String) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show()
            }
            override fun onSuccess(data: ResponseMeasureState) {
                mView!!.dictionaryValueByEducationDegreeSuccess(data)
            }
        })
    }

    /**
     * 字典项--劳动强度
     */
    fun dictionaryValueByLaborIntensity(code: String) {
        // The request has the same shape as the two above; only the code and the success callback
        // differ.
        RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
            override fun onError(errorMsg: String) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show()
            }
            override fun onSuccess(data: ResponseMeasureState) {
                mView!!.dictionaryValueByLaborIntensitySuccess(data)
            }
        })
    }

}
