/*
 * The message presenter calls these methods: one success for the first page and another for
 * further pages, one shared failure for both, and a single-message result that echoes back the
 * requested id.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMsgs
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseMypageMsgs

interface UserMessageView : BaseMvpView {

    fun pageMsgsSuccess(data: ResponseMypageMsgs)
    fun onLoadMorePageMsgsSuccess(data: ResponseMypageMsgs)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMorePageMsgsFail()


    fun getMsgsSuccess(data: ResponseGetMsgs, id: Int)
}
