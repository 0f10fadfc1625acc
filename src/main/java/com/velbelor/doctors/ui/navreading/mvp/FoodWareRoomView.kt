/*
 * Callback for the presenter's single unpaged knowledge list request, which has no failure
 * callback.
 */
package com.velbelor.doctors.ui.navreading.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeList

interface FoodWareRoomView : BaseMvpView{
    fun knowledgeListSuccess(data: ResponseKnowledgeList)
}
