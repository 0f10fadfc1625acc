/*
 * Loads exercise records for SportsExerciseRecordListView, either the full list or the records for
 * one date. Both methods follow the same HomeApi request pattern with a LoadingDialog made from
 * mContext and yield ResponseExerciseRecordList. Each reports through its own view callback, so
 * every query's result reaches a separate view method. mView must be attached when the replies
 * arrive.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SportsExerciseRecordListPresenter : BasePresenter<SportsExerciseRecordListView>() {
    /**
     * 运动计划 更新记录列表
     */
    fun exerciseRecordList() {
        // This request takes no parameters, so the list returned depends only on the server.
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseRecordList()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers< ResponseExerciseRecordList>() {
                override fun onSuccess(data: ResponseExerciseRecordList ) {
                    mView!!.exerciseRecordListSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * 运动方案计划进度查询 运动方案日期查询运动记录
     */
    fun exerciseDateRecordList( date : String  ) {
        // The date string is forwarded as given with no format check here, so the caller must pass
        // it in the form HomeApi expects.
        RxHttpUtils.createApi(HomeApi::class.java)
            .exerciseDateRecordList(date)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers< ResponseExerciseRecordList >() {
                override fun onSuccess(data: ResponseExerciseRecordList ) {
                    mView!!.exerciseDateRecordListSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

}
