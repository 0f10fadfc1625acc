/*
 * Sends the "others" measurement requests through HomeApi, plus one lookup through CommonApi, and
 * reports the results to OtherView. Every method follows the same path. It builds the API with
 * RxHttpUtils.createApi, composes Transformer.switchSchedulers with a new LoadingDialog on
 * mContext, and subscribes a BaseDataObservers whose onSuccess forwards the data to mView.
 * mContext and mView come from BasePresenter. Each success callback dereferences mView with !!, so
 * the view must still be attached when a response arrives.
 */
package com.velbelor.doctors.ui.navhome.measuring.history.othermvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersPage
import com.velbelor.doctors.http.rxhttp.response.MeasureOthersPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

/**
 * The presenter keeps no state of its own, so every request is independent and the caller supplies
 * all paging and identifying values.
 */
class OtherPresenter : BasePresenter<OtherView>() {


    /**
     * Uses CommonApi rather than HomeApi. It is the only method here that shows a failure to the
     * user, as a short Toast with the errorMsg text.
     */
    fun dictionaryValueByCode(code: String) {
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseMeasureState>() {

                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.dictionaryValueByCodeSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Only id is sent to the server. position stays in the closure and comes back unchanged in
     * measureOthersDeleteSuccess, so deleting id 57 shown at position 3 reports 3. The String body
     * is ignored.
     */
    fun measureOthersDelete(position: Int, id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {

                override fun onSuccess(data: String) {
                    mView!!.measureOthersDeleteSuccess(position)
                }

                // A failed delete reaches neither the view nor the user.
                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * Uses the same position round-trip as delete: the view gets back the index it passed,
     * together with the server's ResponseMeasureOtherEditResults.
     */
    fun measureOthersEditResults(
        position: Int,
        requestMeasureOtherEditResults: RequestMeasureOtherEditResults
    ) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersEditResults(requestMeasureOtherEditResults)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseMeasureOtherEditResults>() {

                override fun onSuccess(data: ResponseMeasureOtherEditResults) {
                    mView!!.measureOthersEditResultsSuccess(position, data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    /**
     * The String result is discarded, and no view method is called on either outcome.
     */
    fun measureOthersEdit(requestMeasureOthersAdd: RequestMeasureOthersAdd) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersEdit(requestMeasureOthersAdd)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {

                override fun onSuccess(data: String) {
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    /**
     * Fetches one record by id, but the String result is not passed on and failures are dropped.
     */
    fun measureOthersGet(id: Int) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersGet(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {

                override fun onSuccess(data: String) {
                }

                override fun onError(errorMsg: String) {
                }
            })
    }


    /**
     * This method, onRefreshmeasureOthersPage and onLoadMoremeasureOthersPage send the identical
     * request and differ only in which view callback receives the page. The caller chooses the
     * method by intent and sets the page fields in requestMeasureOthersPage itself.
     */
    fun measureOthersPage(requestMeasureOthersPage: RequestMeasureOthersPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersPage(requestMeasureOthersPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<MeasureOthersPage>() {

                override fun onSuccess(data: MeasureOthersPage) {
                    mView!!.measureOthersPageSuccess(data)
                }

                // Unlike refresh and load-more, a failed plain page load gives the view no
                // callback.
                override fun onError(errorMsg: String) {

                }
            })
    }

    fun onRefreshmeasureOthersPage(requestMeasureOthersPage: RequestMeasureOthersPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersPage(requestMeasureOthersPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<MeasureOthersPage>() {

                override fun onSuccess(data: MeasureOthersPage) {
                    mView!!.onRefreshmeasureOthersPageSuccess(data)
                }

                // Refresh and load-more share onRefreshOrLoadMoremeasureOthersPageFail, so from
                // this callback alone the view cannot tell which of the two failed. errorMsg is
                // not passed on.
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoremeasureOthersPageFail()
                }
            })
    }

    fun onLoadMoremeasureOthersPage(requestMeasureOthersPage: RequestMeasureOthersPage) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOthersPage(requestMeasureOthersPage)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<MeasureOthersPage>() {

                override fun onSuccess(data: MeasureOthersPage) {
                    mView!!.onLoadMoremeasureOthersPageSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoremeasureOthersPageFail()
                }
            })
    }

}
