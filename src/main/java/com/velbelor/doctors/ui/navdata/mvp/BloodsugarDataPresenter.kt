/*
 * Loads, edits and deletes blood sugar measurement records, and fetches dictionary values for the
 * edit form, through HomeApi and CommonApi. Each method builds one RxHttpUtils request and
 * composes it with the library's scheduler switch, using a new LoadingDialog on mContext as the
 * loading view. It then subscribes a BaseDataObservers whose onSuccess forwards the payload to the
 * attached BloodsugarDataView. The methods share only mContext and mView, so they can be called in
 * any order. Edit and dictionary failures show a toast, while load and delete failures do nothing
 * here.
 */
package com.velbelor.doctors.ui.navdata.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBgsData
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class BloodsugarDataPresenter : BasePresenter<BloodsugarDataView>() {

    /**
     * 查询血糖测量记录
     */
    fun measureBgsData(date: String) {
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBgsData(date)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext) as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseMeasureBgsData>() {
                // This override is empty, so a failed load produces no view callback.
                override fun onError(errorMsg: String) {
                }

                override fun onSuccess(data: ResponseMeasureBgsData) {
                    // The !! throws if mView is null when the reply arrives, so the view must stay
                    // attached for the whole request.
                    mView!!.measureBgsDataSuccess(data)
                }

            })
    }


    /**
     * 修改时根据字典编号获取字典集合
     */
    fun dictionaryValueByCode(code: String) {
        RxHttpUtils
            .createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    // The same toast is handed to VdsAgent.showToast after it has been shown.
                    VdsAgent.showToast(toast)
                }

                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.dictionaryValueByCodeSuccess(data)
                }

            })

    }

    /**
     * 血糖测量记录修改保存
     */
    fun measureBgsEditResults(position: Int, requestMeasureBgsEditResults: RequestMeasureBgsEditResults) {
        // Only the request object goes to the server. The position stays in the closure and is
        // passed unchanged to measureBgsEditResultsSuccess, so a call with position 2 comes back
        // as 2.
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBgsEditResults(requestMeasureBgsEditResults)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseMeasureBgsEditResults>() {
                override fun onError(errorMsg: String) {
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }

                override fun onSuccess(data: ResponseMeasureBgsEditResults) {
                    mView!!.measureBgsEditResultsSuccess(position, data)
                }

            })
    }

    /**
     * 删除血糖记录
     */
    fun measureBgsDelete(position: Int, id: Int) {
        // Only id is sent. The String reply is ignored, so any successful response leads to
        // measureBgsDeleteSuccess with the original position.
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBgsDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {
                }

                override fun onSuccess(data: String) {
                    mView!!.measureBgsDeleteSuccess(position)
                }

            })
    }
}
