package com.velbelor.doctors.ui.navreading.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage

/**
 * Both success callbacks get the same response type and separate the first page from later pages.
 */
interface FoodWareRoomListView : BaseMvpView{
    fun knowledgePageSuccess(data: ResponseKnowledgePage)
    fun onLoadMoreKnowledgePageSuccess(data: ResponseKnowledgePage)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoreKnowledgePageFail()
}
