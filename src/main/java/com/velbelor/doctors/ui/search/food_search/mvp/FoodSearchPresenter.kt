/*
 * Fetches knowledge pages through ReadingApi for the food search screen and passes each result to
 * FoodSearchView. Both request methods send the same request and show a loading dialog while the
 * schedulers switch. They differ only in which success callback receives the page, so the view can
 * tell a first page from a load-more page. Either failure reaches the same view callback, and the
 * error message is dropped.
 */
package com.velbelor.doctors.ui.search.food_search.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.ReadingApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgePages
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class FoodSearchPresenter : BasePresenter<FoodSearchView>() {
    /**
     * This is the first-page request, and its result goes to knowledgePageSuccess.
     */
    fun knowledgePages(requestKnowledgePages: RequestKnowledgePages) {
        RxHttpUtils.createApi(ReadingApi::class.java).knowledgePages(requestKnowledgePages)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中..."))).subscribe(
                object : BaseDataObservers<ResponseKnowledgePage>() {
                    override fun onSuccess(data: ResponseKnowledgePage) {
                        mView!!.knowledgePageSuccess(data)
                    }

                    // A failure tells the view only that the page did not arrive.
                    override fun onError(errorMsg: String) {
                        mView!!.onRefreshOrLoadMoreknowledgePagesFail()
                    }
                })
    }

    /**
     * This is the same request as knowledgePages, but a successful page goes to
     * onLoadMoreknowledgePagesSuccess instead.
     */
    fun onLoadMoreknowledgePages(requestKnowledgePages: RequestKnowledgePages) {
        RxHttpUtils.createApi(ReadingApi::class.java).knowledgePages(requestKnowledgePages)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中..."))).subscribe(
                object : BaseDataObservers<ResponseKnowledgePage>() {
                    override fun onSuccess(data: ResponseKnowledgePage) {
                        mView!!.onLoadMoreknowledgePagesSuccess(data)
                    }

                    // This shares the failure callback with knowledgePages, so the view cannot
                    // tell which of the two requests failed.
                    override fun onError(errorMsg: String) {
                        mView!!.onRefreshOrLoadMoreknowledgePagesFail()
                    }
                })
    }
}
