/*
 * Receives the results of SicknessReadingPresenter's requests: one success callback per request
 * kind, plus a shared failure callback for the illness pages.
 */
package com.velbelor.doctors.ui.navreading.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeKnowledge
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseknowledgeGetDetail

interface SicknessReadingView : BaseMvpView{
    fun knowledgeIllnessPageSuccess(data:ResponseKnowledgeillnessPage)
    fun onLoadMoreKnowledgeIllnessPageSuccess(data:ResponseKnowledgeillnessPage)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoreKnowledgeIllnessPageFail()

    fun homeKnowledgeSucces(data: ResponseHomeKnowledge)
    fun dictionaryValueByCodeSuccess(data:ResponseMeasureState)
    /**
     * This gets the same ResponseHomeKnowledge type as homeKnowledgeSucces; which one is called
     * depends on the presenter method the caller used.
     */
    fun onLoadMorehomeKnowledgeSucces(data: ResponseHomeKnowledge)
    fun knowledgeGetDetailSuccess(data:ResponseknowledgeGetDetail)
}
