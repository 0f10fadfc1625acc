package com.velbelor.doctors.ui.search.food_search.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage

/**
 * Receives results, one callback per presenter request method.
 */
interface FoodSearchView : BaseMvpView {
    fun knowledgePageSuccess(data: ResponseKnowledgePage)
    fun onLoadMoreknowledgePagesSuccess(data: ResponseKnowledgePage)
}
