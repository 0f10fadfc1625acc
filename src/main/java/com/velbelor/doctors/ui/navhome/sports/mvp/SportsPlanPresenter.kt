/*
 * Handles the exercise-plan home requests: loading the home data, recording that the plan notice
 * dialog was confirmed, and signing the plan online. Each method sends one HomeApi request with a
 * LoadingDialog made from mContext and, on success, calls the matching SportsPlanView method. The
 * two update calls ignore their String reply and only signal completion.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExercisePlanHome
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SportsPlanPresenter : BasePresenter<SportsPlanView>() {
    /**
     * 运动方案首页
     */
    fun exercisePlanHome() {
        RxHttpUtils.createApi(HomeApi::class.java)
            .exercisePlanHome()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers<ResponseExercisePlanHome>() {
                override fun onSuccess(data: ResponseExercisePlanHome) {
                    mView!!.exercisePlanHomeSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
    /**
     * 运动方案弹窗—确定  记录弹窗通知查询状态
     */
    fun exerciseTabooNoticeStatusuUdate( planId : Int ) {
        // planId is the only input and is sent as it is; the view callback takes no arguments, so
        // the caller must keep track of which plan it confirmed.
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseTabooNoticeStatusuUdate(planId)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.exerciseTabooNoticeStatusuUdateSuccess()
                }

                override fun onError(errorMsg: String) {
                }
            })
    }
    /**
     * 运动方案线上签署
     */
    fun exerciseStatusEdit( ) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseStatusEdit()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object :
                BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    // ?. skips the callback when mView is null, unlike the !! used by the other
                    // methods.
                    mView?.exerciseStatusEditSuccess()
                }

                override fun onError(errorMsg: String) {
                }
            })
    }





}
