/*
 * Requests drug pages from HomeApi for a LibDrugView and routes each ResponseLibDrug to one of the
 * view's callbacks. Both methods send the given CommonPage2 to the same drugRemindDrugPage
 * endpoint and differ only in which success callback gets the data. Both share one fail callback.
 * The view learns whether a result answers a refresh or a load-more only from the callback that is
 * called.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class LibDrugPresenter : BasePresenter<LibDrugView>() {


    /**
     * Success goes to drugRemindDrugPageSuccess, which is kept apart from load-more results.
     */
    fun drugRemindDrugPage(commonPage2: CommonPage2) {
        // A new API proxy and a new loading dialog built on mContext are made on every call, so
        // nothing is cached between requests.
        RxHttpUtils.createApi(HomeApi::class.java).drugRemindDrugPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseLibDrug>() {
                // A failed request reaches the view through its fail callback only.
                override fun onError(errorMsg: String) {
                    // mView!! throws if no view is attached when the response comes back, so the
                    // view must stay attached until the request ends.
                    mView!!.onRefreshOrLoadMoredrugRemindDrugPageFail()
                }

                override fun onSuccess(data: ResponseLibDrug) {
                    mView!!.drugRemindDrugPageSuccess(data)
                }

            })
    }

    /**
     * 分页数据  上拉加载
     */
    fun onLoaddrugRemindDrugPage(commonPage2: CommonPage2) {
        // This sends the same request as drugRemindDrugPage, and only the success callback below
        // differs, so the caller must put the wanted page in commonPage2.
        RxHttpUtils.createApi(HomeApi::class.java).drugRemindDrugPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseLibDrug>() {
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoredrugRemindDrugPageFail()
                }

                override fun onSuccess(data: ResponseLibDrug) {
                    mView!!.onLoadMoredrugRemindDrugPageSuccess(data)
                }

            })
    }
}
