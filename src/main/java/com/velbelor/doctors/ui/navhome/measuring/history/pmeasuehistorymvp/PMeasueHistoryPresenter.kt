/*
 * Drives the measureBps list through HomeApi. Each call creates the API, composes
 * Transformer.switchSchedulers with a new LoadingDialog, and subscribes a BaseDataObservers that
 * forwards success data to mView. The three page methods post the same CommonPage and differ only
 * in which PMeasueHistoryView callback they use, and refresh and load-more share one failure
 * callback. mView is dereferenced with !!, so the view must still be attached when a response
 * arrives.
 */
package com.velbelor.doctors.ui.navhome.measuring.history.pmeasuehistorymvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.response.MeasureBpsPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class PMeasueHistoryPresenter : BasePresenter<PMeasueHistoryView>() {

    /**
     * This is the plain page load: a failure gives the view no callback, unlike the refresh and
     * load-more variants below.
     */
    fun measureBpsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<MeasureBpsPage>() {

                override fun onSuccess(data: MeasureBpsPage) {
                   mView!!.measureBpsPageSuccess( data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * The presenter keeps no paging state. commonPage is sent exactly as given, so the caller
     * tracks which page a refresh or load-more asks for.
     */
    fun onRefreshmeasureBpsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<MeasureBpsPage>() {

                override fun onSuccess(data: MeasureBpsPage) {
                   mView!!.onRefreshmeasureBpsPageSuccess( data)
                }

                // This failure callback is shared with load-more and carries no error text, only
                // the signal that the page did not arrive.
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoremeasureBpsPageFail()
                }
            })
    }

    fun onLoadMoremeasureBpsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<MeasureBpsPage>() {

                override fun onSuccess(data: MeasureBpsPage) {
                   mView!!.onLoadMoremeasureBpsPageSuccess( data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoremeasureBpsPageFail()
                }
            })
    }

    /**
     * Only id reaches the server. position is handed back unchanged to measureBpsDeleteSuccess, so
     * the view learns which list index the deleted record held. A failed delete reaches no
     * callback.
     */
    fun measureBpsDelete(position: Int, id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {

                override fun onSuccess(data: String) {
                   mView!!.measureBpsDeleteSuccess(position)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * Posts requestmeasureBps to measureBpsEdit. The String result is discarded, and
     * measureBpsEditSuccess is not called on either outcome.
     */
    fun measureBpsEdit( requestmeasureBps: RequestmeasureBps) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBpsEdit(requestmeasureBps)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {

                override fun onSuccess(data: String) {
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
}
