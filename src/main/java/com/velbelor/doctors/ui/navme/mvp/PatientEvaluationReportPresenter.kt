/*
 * Reads, refreshes and triggers the patient risk assessment through LoginApi. getRiskLevels and
 * refreshRiskLevels both yield a ResponseGetRiskLevels but report to separate view callbacks, so
 * the screen can tell a first load from a refresh. riskAdd sends a request with no arguments and
 * ignores the reply, so a caller that needs the updated levels must request them again. Every call
 * shows a loading dialog while it runs, and no failure reaches the view.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetRiskLevels
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class PatientEvaluationReportPresenter :BasePresenter<PatientEvaluationReportView>(){

    /**
     * Success goes to getRiskLevelsSuccess, and errors are not passed on.
     */
    fun getRiskLevels(){
        RxHttpUtils.createApi(LoginApi::class.java).getRiskLevels()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseGetRiskLevels>() {
            override fun onError(errorMsg: String) {

            }
            override fun onSuccess(data: ResponseGetRiskLevels) {
                mView!!.getRiskLevelsSuccess(data)
            }
        })
    }


    /**
     * Same response type as getRiskLevels, but delivered to refreshRiskLevelsSuccess.
     */
    fun refreshRiskLevels(){
        RxHttpUtils.createApi(LoginApi::class.java).refreshRiskLevels()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseGetRiskLevels>() {
            override fun onError(errorMsg: String) {

            }
            override fun onSuccess(data: ResponseGetRiskLevels) {
                mView!!.refreshRiskLevelsSuccess(data)
            }
        })
    }


    /**
     * 刷新 风险评估
     */
    fun riskAdd() {
        // Both handlers are empty, so the caller gets no signal of success or failure.
        RxHttpUtils.createApi(LoginApi::class.java).riskAdd()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
            override fun onError(errorMsg: String) {
            }
            override fun onSuccess(data: String) {
            }
        })
    }

}
