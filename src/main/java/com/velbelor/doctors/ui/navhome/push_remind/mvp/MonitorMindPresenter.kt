/*
 * Sends CommonPage2 requests to HomeApi.detectionRemindPage and hands each
 * ResponseDetectionRemindPage to a MonitorMindView. Every request gets its own API proxy and a
 * loading dialog on mContext through Transformer.switchSchedulers. The answer comes back through a
 * BaseDataObservers subclass that splits it into onSuccess and onError. A failure from either
 * method lands in the same view callback, so that call alone does not tell the view which request
 * failed.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

/**
 * Loads detection reminders page by page for MonitorMindView. Both methods hit detectionRemindPage
 * and differ only in the success callback they call.
 */
class MonitorMindPresenter : BasePresenter<MonitorMindView>() {


    /**
     * Success is passed to detectionRemindPageSuccess, which is kept apart from load-more results.
     */
    fun detectionRemindPage(commonPage2: CommonPage2) {
        RxHttpUtils.createApi(HomeApi::class.java).detectionRemindPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseDetectionRemindPage>() {
                // On failure the view is only told that the page did not arrive.
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoredetectionRemindPageFail()
                }

                override fun onSuccess(data: ResponseDetectionRemindPage) {
                    mView!!.detectionRemindPageSuccess(data)
                }

            })
    }

    /**
     * 分页数据  上拉加载
     */
    fun onLoadMoredetectionRemindPage(commonPage2: CommonPage2) {
        // This sends the same request as detectionRemindPage, so the page to load must already be
        // set in commonPage2.
        RxHttpUtils.createApi(HomeApi::class.java).detectionRemindPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseDetectionRemindPage>() {
                override fun onError(errorMsg: String) {
                    // This is the same fail callback that detectionRemindPage uses.
                    mView!!.onRefreshOrLoadMoredetectionRemindPageFail()
                }

                override fun onSuccess(data: ResponseDetectionRemindPage) {
                    // mView!! throws if no view is attached when the page arrives.
                    mView!!.onLoadMoredetectionRemindPageSuccess(data)
                }

            })
    }
}
