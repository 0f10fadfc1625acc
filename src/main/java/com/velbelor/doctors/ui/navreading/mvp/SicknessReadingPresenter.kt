/*
 * Sends paged illness knowledge requests to ReadingApi, paged home knowledge and knowledge detail
 * requests to HomeApi, and a dictionary lookup by code to CommonApi. Each public method is a
 * self-contained request built the same way. Calls share no state beyond mContext and mView, so
 * results can arrive in any order. The only chained call is in knowledgeGetDetail, whose success
 * starts eventReadKnow for the same id. Each refresh and load-more pair sends an identical request
 * and differs only in the view callback it reaches.
 */
package com.velbelor.doctors.ui.navreading.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.api.ReadingApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeKnowledge
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseknowledgeGetDetail
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

/**
 * Every method builds a fresh LoadingDialog for its request and reports to the view only on
 * success; the illness-list pages also report a failure.
 */
class SicknessReadingPresenter : BasePresenter<SicknessReadingView>() {

    //疾病阅读 -知识列表
    fun knowledgeIllnessPage(requestKnowledgeillnessPage: RequestKnowledgeillnessPage
    ){
        // Creates the ReadingApi service, threads the call through Transformer.switchSchedulers
        // with its own LoadingDialog, and subscribes. The caller builds the page request, so
        // paging is not tracked here.
        RxHttpUtils.createApi(ReadingApi::class.java)
            .knowledgeIllnessPage(requestKnowledgeillnessPage).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseKnowledgeillnessPage>() {
                override fun onSuccess(data: ResponseKnowledgeillnessPage) {
                    // mView is read with !!, so this throws if the view was detached before the
                    // response arrived; the same holds for every callback below.
                    mView!!.knowledgeIllnessPageSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    // Refresh and load-more failures share this one callback, so the view cannot
                    // tell from it which kind of request failed.
                    mView!!.onRefreshOrLoadMoreKnowledgeIllnessPageFail()
                }
            })
    }

    //疾病阅读 -知识列表
    fun onLoadMoreKnowledgeIllnessPage(requestKnowledgeillnessPage: RequestKnowledgeillnessPage){
        RxHttpUtils.createApi(ReadingApi::class.java)
            .knowledgeIllnessPage(requestKnowledgeillnessPage).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseKnowledgeillnessPage>() {
                override fun onSuccess(data: ResponseKnowledgeillnessPage) {
                    // This is the same request as knowledgeIllnessPage, and only this callback
                    // differs, so the view can treat this page as a later one.
                    mView!!.onLoadMoreKnowledgeIllnessPageSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMoreKnowledgeIllnessPageFail()
                }
            })
    }

    //首页-知识分页列表
    fun homeKnowledge(pageNum:Int,pageSize:Int){
        // Passes pageNum and pageSize straight to HomeApi.homeKnowledge without checking them. For
        // example, homeKnowledge(2, 10) asks for page 2 in pages of 10, as the caller numbers
        // them.
        RxHttpUtils.createApi(HomeApi::class.java)
            .homeKnowledge(pageNum,pageSize).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseHomeKnowledge>() {
                override fun onSuccess(data: ResponseHomeKnowledge) {
                    mView!!.homeKnowledgeSucces(data)
                }

                // Unlike the illness pages, a failed home-knowledge request reaches no view
                // callback, and the error message is dropped.
                override fun onError(errorMsg: String) {
                }
            })
    }

    //首页-知识分页列表
    fun onLoadMorehomeKnowledge(pageNum:Int,pageSize:Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .homeKnowledge(pageNum,pageSize).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseHomeKnowledge>() {
                override fun onSuccess(data: ResponseHomeKnowledge) {
                    // This is the same request as homeKnowledge; only this success callback
                    // differs.
                    mView!!.onLoadMorehomeKnowledgeSucces(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }



    //根据code获取字典值
    fun dictionaryValueByCode(code:String){
        // Looks up dictionary values for code through CommonApi and passes the
        // ResponseMeasureState to the view as is; failures are dropped.
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseMeasureState>() {
                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.dictionaryValueByCodeSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    //查询知识详情
    fun knowledgeGetDetail(id:Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .knowledgeGetDetail(id).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<ResponseknowledgeGetDetail>() {
                override fun onSuccess(data: ResponseknowledgeGetDetail) {
                    // The view is recorded only after the detail has loaded, and before the view
                    // gets the data. This starts a second, independent request with its own
                    // dialog, so its outcome never changes what is shown.
                    eventReadKnow(id)
                    mView!!.knowledgeGetDetailSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }
    //记录查看行为
    fun eventReadKnow(id:Int){
        // Reports that knowledge id was viewed through HomeApi.eventKnowledge. Both callbacks are
        // empty, so the String response and any error are discarded and the view hears nothing.
        RxHttpUtils.createApi(HomeApi::class.java)
            .eventKnowledge(id).compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object :
                BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                }

                override fun onError(errorMsg: String) {
                }
            })
    }
}
