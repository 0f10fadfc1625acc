/*
 * Handles Bgs records the same way the Bfs history presenter handles its records. It calls
 * HomeApi's measureBgs page, delete and edit endpoints and passes results to a MeasueHistoryView
 * through mView. Every request builds its API through RxHttpUtils, attaches a new LoadingDialog on
 * mContext through Transformer.switchSchedulers, and subscribes a BaseDataObservers. The three
 * page methods share one endpoint and differ only in the view callback, which lets the screen
 * separate a first load, a refresh and an appended page.
 */
package com.velbelor.doctors.ui.navhome.measuring.history.measuehistorymvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.response.MeasureBgsPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MeasueHistoryPresenter : BasePresenter<MeasueHistoryView>() {

    /**
     * The page is handed to the refresh callback. A failure goes to the callback shared with
     * load-more, so that callback alone does not tell the view which of the two requests failed.
     */
    fun onRefreshMeasureBgsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<MeasureBgsPage>() {
                override fun onSuccess(data: MeasureBgsPage) {
                    mView.onRefreshMeasureBgsPageSuccess(data)
                }
                override fun onError(errorMsg: String) {
                    mView.onRefreshOrLoadMoreMeasureBgsPageFail()
                }
            })
    }

    /**
     * commonPage is expected to carry the next page; success appends through the load-more
     * callback, and errors go to the shared fail callback.
     */
    fun onLoadMoreMeasureBgsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<MeasureBgsPage>() {
                override fun onSuccess(data: MeasureBgsPage) {
                    mView.onLoadMoreMeasureBgsPageSuccess(data)
                }
                override fun onError(errorMsg: String) {
                    mView.onRefreshOrLoadMoreMeasureBgsPageFail()
                }
            })
    }

    /**
     * This is the first load; unlike the two methods above, an error here produces no view
     * callback.
     */
    fun measureBgsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<MeasureBgsPage>() {
                override fun onSuccess(data: MeasureBgsPage) {
                    mView.measureBgsPageSuccess(data)
                }
                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * Unlike the Bfs delete, this shows no toast. position only tells the view which row to drop,
     * while id is what the server deletes.
     */
    fun measureBgsDelete(position: Int, id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView.measureBgsDeleteSuccess(position)
                }
                override fun onError(errorMsg: String) {

                }
            })
    }

    fun measureBgsEdit(requestMeasureBgsAdd: RequestMeasureBgsAdd) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBgsEdit(requestMeasureBgsAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: String) {

                }
            })
    }
}
