/*
 * Sends the main screen's home-related requests through RxHttpUtils and passes successful results
 * to a MainView. Each method creates an API proxy, applies Transformer.switchSchedulers, and
 * subscribes with a BaseDataObservers. In that observer, onSuccess forwards to mView and onError
 * is empty, so a failed request triggers no view callback. Most calls pass a LoadingDialog built
 * from mContext, but checkApp does not. mView is dereferenced with !!, so a success that arrives
 * while no view is set throws a NullPointerException.
 */
package com.velbelor.doctors.ui

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CheckApp
import com.velbelor.doctors.http.rxhttp.request.home.RequestMyBluetooth
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp
import com.velbelor.doctors.http.rxhttp.response.home.ResponseMyBluetooth
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MainPresenter : BasePresenter<MainView>() {

    /**
     * Posts a record for the given detection reminder id. The returned string is ignored, and
     * success only tells the view that it happened.
     */
    fun detectionRemindAddRecord(id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .detectionRemindAddRecord(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: String) {

                    mView!!.detectionRemindAddRecordSuccess()
                }
            })
    }

    /**
     * Adds a drug reminder for the given id. As with detectionRemindAddRecord, only the fact of
     * success reaches the view, not the response body.
     */
    fun drugRemindAddRemind(id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .drugRemindAddRemind(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }

                override fun onSuccess(data: String) {
                    mView!!.drugRemindAddRemindSuccess()
                }
            })
    }

    /**
     * Runs without a loading dialog and hands the whole ResponseCheckApp to the view.
     */
    fun checkApp(checkApp: CheckApp) {
        RxHttpUtils.createApi(CommonApi::class.java)
            .checkApp(checkApp)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : BaseDataObservers<ResponseCheckApp>() {
                override fun onSuccess(data: ResponseCheckApp) {
                    mView!!.checkAppSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * Both callbacks are empty, so neither success nor failure of the login event reaches
     * MainView.
     */
    fun eventLoginAdd() {
        RxHttpUtils.createApi(HomeApi::class.java)
            .eventLoginAdd()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {
                }

                override fun onSuccess(data: String) {
                }
            })
    }

    /**
     * type is not sent with the request. It is only echoed back on success, so homeFilter(2) ends
     * in homeRecordSuccess(2).
     */
    fun homeFilter(type: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .homeFilter()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }

                override fun onSuccess(data: String) {
                    mView!!.homeRecordSuccess(type)
                }
            })
    }

    /**
     * Forwards the ResponseMyBluetooth body to isOpenBluetooth.
     */
    fun bluetooth(requestMyBluetooth: RequestMyBluetooth) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .bluetooth(requestMyBluetooth)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMyBluetooth>() {
                override fun onError(errorMsg: String) {

                }

                override fun onSuccess(data: ResponseMyBluetooth) {
                    mView!!.isOpenBluetooth(data)
                }
            })
    }

}
