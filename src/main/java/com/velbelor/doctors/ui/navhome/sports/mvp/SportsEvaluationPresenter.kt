/*
 * Saves an exercise-record evaluation: exerciseRecordEdit sends the request through HomeApi with a
 * LoadingDialog made from mContext and, on success, notifies SportsEvaluationView.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordEdit
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SportsEvaluationPresenter : BasePresenter<SportsEvaluationView>() {

    /**
     * 保存运动记录评估
     */
    fun exerciseRecordEdit( requestExerciseRecordEdit: RequestExerciseRecordEdit ) {
        // A new API proxy and a new LoadingDialog are created on every call.
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseRecordEdit(requestExerciseRecordEdit)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers<String>() {
                // The String reply body is not read, and exerciseRecordEditSuccess carries no
                // data; mView must still be attached when the reply arrives.
                override fun onSuccess(data: String) {
                    mView!!.exerciseRecordEditSuccess()
                }
                override fun onError(errorMsg: String) {
                }
            })
    }



}
