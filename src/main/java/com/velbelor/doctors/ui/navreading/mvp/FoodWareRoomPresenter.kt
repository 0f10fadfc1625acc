/*
 * Fetches the whole knowledge list from ReadingApi, with no paging or request arguments, and hands
 * it to FoodWareRoomView.knowledgeListSuccess.
 */
package com.velbelor.doctors.ui.navreading.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.ReadingApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class FoodWareRoomPresenter : BasePresenter<FoodWareRoomView>() {


    //食物药品-知识列表
    fun knowledgeList(){
        RxHttpUtils.createApi(ReadingApi::class.java)
            .knowledgeList().compose(
                Transformer.switchSchedulers(
                LoadingDialog(mContext, "正在加载中...")
            )
            )
            .subscribe(object :
                BaseDataObservers<ResponseKnowledgeList>() {
                override fun onSuccess(data: ResponseKnowledgeList) {
                    // This throws if the view has been detached, since mView is read with !!.
                    mView!!.knowledgeListSuccess(data)
                }

                // A failure ends here: the error message is dropped and no view callback runs, so
                // the view is told nothing.
                override fun onError(errorMsg: String) {
                }
            })
    }
}
