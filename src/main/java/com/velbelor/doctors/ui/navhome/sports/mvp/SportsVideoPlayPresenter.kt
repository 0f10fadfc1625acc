/*
 * Saves a new exercise record: exerciseRecordAdd posts the request through HomeApi with a
 * LoadingDialog made from mContext and passes the ResponseExerciseRecordAdd reply to
 * SportsVideoPlayView.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

import retrofit2.http.Body

class SportsVideoPlayPresenter : BasePresenter<SportsVideoPlayView>() {
    /**
     * 添加运动记录
     */
    fun exerciseRecordAdd(@Body requestExerciseRecordBgsAdd: RequestExerciseRecordAdd) {
        // The request object is forwarded unchanged, and a new API proxy and dialog are built for
        // each call, so every invocation posts its own record. mView must be attached when the
        // reply arrives.
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseRecordAdd(requestExerciseRecordBgsAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers<ResponseExerciseRecordAdd>() {
                override fun onSuccess(data: ResponseExerciseRecordAdd) {
                    mView!!.exerciseRecordAddSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

}
