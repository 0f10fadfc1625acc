/*
 * Fetches the detail preview of an exercise plan for SportsPlanWayDetailView through HomeApi,
 * showing a LoadingDialog made from mContext and passing the ResponseNewExercisePreview reply to
 * newExercisePreviewSuccess.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseNewExercisePreview
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SportsPlanWayDetailPresenter : BasePresenter<SportsPlanWayDetailView>() {
    /**
     * 新建计划首页 运动方案详情
     */
    fun newExercisePreview( id: Int,type : Int) {
        // id and type go to newExercisePreview in that order; both are Int, so swapping them still
        // compiles. The view must be attached when the reply arrives.
        RxHttpUtils.createApi(HomeApi::class.java)
            .newExercisePreview(id,type)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers< ResponseNewExercisePreview>() {
                override fun onSuccess(data: ResponseNewExercisePreview) {
                    mView!!.newExercisePreviewSuccess(data)
                }
                override fun onError(errorMsg: String) {

                }
            })
    }



}
