/*
 * Issues HomeApi requests for Bfs measurement records (delete, edit, get and paged lists) and
 * reports results to an LMeasueHistoryView through mView. Each method creates the API with
 * RxHttpUtils.createApi, composes Transformer.switchSchedulers with a new LoadingDialog built on
 * mContext, and subscribes a BaseDataObservers. Three methods call the same measureBfsPage
 * endpoint and differ only in which view callback receives the page, so the screen can tell a
 * first load from a refresh or an appended page.
 */
package com.velbelor.doctors.ui.navhome.measuring.history.lmeasuehistorymvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsAdd
import com.velbelor.doctors.http.rxhttp.response.MeasureBfsPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class LMeasueHistoryPresenter : BasePresenter<LMeasueHistoryView>() {

    /**
     * position is never sent to the server; the closure carries it so the view can drop the
     * matching row after the delete succeeds, while id names the record to delete.
     */
    fun measureBfsDelete(position: Int, id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBfsDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: String) {
                    // The server's reply string is shown as a short toast before the view is told
                    // of the deletion.
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show()
                    mView.measureBfsDeleteSuccess(position)
                }
            })
    }

    fun measureBfsEdit(requestMeasureBfsAdd: RequestMeasureBfsAdd) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBfsEdit(requestMeasureBfsAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: String) {

                }
            })
    }

    fun measureBfsGet(id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBfsGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: String) {

                }
            })
    }

    /**
     * This is the first load: unlike the refresh and load-more variants below, an error here
     * produces no view callback.
     */
    fun measureBfsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBfsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<MeasureBfsPage>() {
                override fun onError(errorMsg: String) {

                }
                override fun onSuccess(data: MeasureBfsPage) {
                    mView.measureBfsPageSuccess(data)
                }
            })
    }

    /**
     * This sends the same request as measureBfsPage but hands the page to the refresh callback; on
     * error the view gets the fail callback it shares with load-more.
     */
    fun onRefreshmeasureBfsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBfsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<MeasureBfsPage>() {
                override fun onSuccess(data: MeasureBfsPage) {
                    mView.onRefreshmeasureBfsPageSuccess(data)
                }
                override fun onError(errorMsg: String) {
                    mView.onRefreshOrLoadMoremeasureBfsPageFail()
                }
            })
    }

    /**
     * The caller puts the next page into commonPage. Success goes to the load-more callback, and
     * errors go to the same fail callback as refresh, so the view has to handle both cases there.
     */
    fun onLoadMoremeasureBfsPage(commonPage: CommonPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureBfsPage(commonPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<MeasureBfsPage>() {
                override fun onSuccess(data: MeasureBfsPage) {
                    mView.onLoadMoremeasureBfsPageSuccess(data)
                }
                override fun onError(errorMsg: String) {
                    mView.onRefreshOrLoadMoremeasureBfsPageFail()
                }
            })
    }

}
