/*
 * Fetches one exercise record by id for SportsResultView, using a HomeApi request with a
 * LoadingDialog made from mContext; the ResponseExerciseRecordGet reply goes unchanged to
 * exerciseRecordGetSuccess.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordGet
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SportsResultPresenter : BasePresenter<SportsResultView>() {

    /**
     * 运动记录查询单条
     */
    fun exerciseRecordGet( id : Int) {
        // The id is sent as given, and nothing here rejects zero or negative values, so the server
        // handles those cases. mView must be attached when the reply arrives.
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseRecordGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers< ResponseExerciseRecordGet>() {
                override fun onSuccess(data: ResponseExerciseRecordGet) {
                    mView!!.exerciseRecordGetSuccess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }



}
