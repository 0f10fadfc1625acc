package com.velbelor.doctors.ui.search.food_search.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage

/**
 * Receives results, one callback per presenter request method, and one for a page that did not
 * arrive.
 */
interface FoodSearchView : BaseMvpView {
    fun knowledgePageSuccess(data: ResponseKnowledgePage)
    fun onLoadMoreknowledgePagesSuccess(data: ResponseKnowledgePage)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoreknowledgePagesFail()
}
