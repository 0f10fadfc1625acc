/*
 * Loads pages of a knowledge list from ReadingApi for a FoodWareRoomListView and routes each
 * result to one of its callbacks. Both methods send the same RequestKnowledgePage call and differ
 * only in which success callback gets the response. The caller therefore picks the method by
 * whether it is replacing the list or adding to it. Both methods share one failure callback.
 */
package com.velbelor.doctors.ui.navreading.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.ReadingApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgePage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class FoodWareRoomListPresenter : BasePresenter<FoodWareRoomListView>() {


    //食物药品-知识列表
    fun knowledgePage(requestKnowledgePage: RequestKnowledgePage){
        // Builds the ReadingApi service and passes the call through Transformer.switchSchedulers
        // with a new LoadingDialog on mContext, then subscribes. mView must still be attached when
        // a result arrives, because !! throws on null.
        RxHttpUtils.createApi(ReadingApi::class.java)
            .knowledgePage(requestKnowledgePage).compose(
                Transformer.switchSchedulers(
                LoadingDialog(mContext, "正在加载中...")
            )
            )
            .subscribe(object :
                BaseDataObservers<ResponseKnowledgePage>() {
                override fun onSuccess(data: ResponseKnowledgePage) {
                    mView!!.knowledgePageSuccess(data)
                }

                // A failure tells the view only that the page did not arrive.
                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoreKnowledgePageFail()
                }
            })
    }


    //食物药品-知识列表
    fun onLoadMoreKnowledgePage(requestKnowledgePage: RequestKnowledgePage){
        RxHttpUtils.createApi(ReadingApi::class.java)
            .knowledgePage(requestKnowledgePage).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(mContext, "正在加载中...")
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseKnowledgePage>() {
                override fun onSuccess(data: ResponseKnowledgePage) {
                    // Only this callback differs from knowledgePage.
                    mView!!.onLoadMoreKnowledgePageSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoreKnowledgePageFail()
                }
            })
    }
}
