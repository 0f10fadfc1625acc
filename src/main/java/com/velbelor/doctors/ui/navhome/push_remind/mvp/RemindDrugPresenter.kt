/*
 * Sends CommonPage2 requests to HomeApi.drugRemindPage and hands each ResponseDrugRemindPage to a
 * RemindDrugView. The view callbacks carry detection names but take drug reminder data, and their
 * names stand as declared in RemindDrugView. Each call builds its own API proxy and loading
 * dialog. Both methods report failure through the one fail callback.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

/**
 * Loads drug reminders page by page for RemindDrugView. Both methods hit drugRemindPage and differ
 * only in the success callback they call.
 */
class RemindDrugPresenter : BasePresenter<RemindDrugView>() {


    /**
     * Success goes to detectionRemindPageSuccess, which is kept apart from load-more results.
     */
    fun drugRemindPage(commonPage2: CommonPage2) {
        // Nothing is cached between calls: the API proxy and the dialog on mContext are new each
        // time.
        RxHttpUtils.createApi(HomeApi::class.java).drugRemindPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseDrugRemindPage>() {
                // A failed request calls only the fail view method.
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoredetectionRemindPageFail()
                }

                override fun onSuccess(data: ResponseDrugRemindPage) {
                    mView!!.detectionRemindPageSuccess(data)
                }

            })
    }

    /**
     * 分页数据  上拉加载
     */
    fun onLoadMoredrugRemindPage(commonPage2: CommonPage2) {
        // This sends the same request as drugRemindPage, and only the success callback differs, so
        // commonPage2 must already name the next page.
        RxHttpUtils.createApi(HomeApi::class.java).drugRemindPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseDrugRemindPage>() {
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoredetectionRemindPageFail()
                }

                override fun onSuccess(data: ResponseDrugRemindPage) {
                    // Load-more data goes to onLoadMoredetectionRemindPageSuccess, and mView!!
                    // throws if no view is attached by then.
                    mView!!.onLoadMoredetectionRemindPageSuccess(data)
                }

            })
    }
}
