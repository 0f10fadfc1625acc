/*
 * Loads the user's message list page by page, and single messages, through UserApi, and reports
 * each outcome to the attached UserMessageView. pageMsgs and onLoadMorepageMsgs send identical
 * requests and share one failure callback. getMsgs fetches one message and, once that succeeds,
 * fires eventMsgs for the same id before passing the data and id to the view. Every request shows
 * a loading dialog built from mContext.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMsgs
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseMypageMsgs
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class UserMessagePresenter : BasePresenter<UserMessageView>() {
    /**
     * Sends the same request as onLoadMorepageMsgs. Only the success callback differs, so the view
     * can tell a first load from an appended page.
     */
    fun pageMsgs(commonPage2: CommonPage2) {
        RxHttpUtils
            .createApi(UserApi::class.java)
            .pageMsgs(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMypageMsgs>() {
                override fun onSuccess(data: ResponseMypageMsgs) {
                    mView!!.pageMsgsSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMorePageMsgsFail()
                }
            })
    }

    /**
     * commonPage2 is passed on unchanged, so the caller picks the page. The result goes to
     * onLoadMorePageMsgsSuccess so the view can append it.
     */
    fun onLoadMorepageMsgs(commonPage2: CommonPage2) {
        RxHttpUtils
            .createApi(UserApi::class.java)
            .pageMsgs(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMypageMsgs>() {
                override fun onSuccess(data: ResponseMypageMsgs) {
                    mView!!.onLoadMorePageMsgsSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    mView!!.onRefreshOrLoadMorePageMsgsFail()
                }
            })
    }

    fun getMsgs(id: Int) {
        RxHttpUtils
            .createApi(UserApi::class.java)
            .getMsgs(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseGetMsgs>() {
                override fun onSuccess(data: ResponseGetMsgs) {
                    // eventMsgs is sent only after the message has loaded, so a failed fetch never
                    // triggers it. The view is told at once, without waiting for that second
                    // request.
                    eventMsgs(id)
                    mView!!.getMsgsSuccess(data, id)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }


    /**
     * Both callbacks are empty, so the view never learns whether this request succeeded.
     */
    fun eventMsgs(id: Int) {
        RxHttpUtils
            .createApi(UserApi::class.java)
            .eventMsgs(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
}
