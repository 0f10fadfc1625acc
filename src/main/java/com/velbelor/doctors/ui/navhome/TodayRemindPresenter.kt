/*
 * Sends the reminder screen's two requests through RxHttpUtils, with a LoadingDialog passed to the
 * scheduler transformer. todayRemindPage hands the parsed page to todayRemindPageSuccess.
 * addRemindRecord sends the id and time, ignores the returned string, and calls
 * addRemindRecordSuccess.
 */
package com.velbelor.doctors.ui.navhome

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navhealth.ResponseTodayRemindPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class TodayRemindPresenter :
    BasePresenter<TodayRemindView>() {
    fun todayRemindPage() {
        RxHttpUtils.createApi(HomeApi::class.java).todayRemindPage()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseTodayRemindPage>() {
                override fun onSuccess(data: ResponseTodayRemindPage) {
                    (mView as TodayRemindView).todayRemindPageSuccess(data)
                }

                // Empty, so on failure the view gets no callback and keeps its current state.
                override fun onError(errorMsg: String) {
                }
            })
    }

    fun addRemindRecord(remindId: Int,remindTime: String) {
        RxHttpUtils.createApi(HomeApi::class.java).addRemindRecord(remindId,remindTime)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    (mView as TodayRemindView).addRemindRecordSuccess()
                }

                // An empty handler here means a failed record leaves the drug dialog open.
                override fun onError(errorMsg: String) {
                }
            })
    }
}
