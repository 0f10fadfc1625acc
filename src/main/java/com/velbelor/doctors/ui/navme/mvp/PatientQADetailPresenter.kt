/*
 * Loads one question-and-answer detail by numeric id through UserApi and passes it to the view. It
 * also marks an item through eventHealthAdd using a string id. Only the detail load reports back
 * to the view; the eventHealthAdd reply and both error paths go nowhere.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseQADetail
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class PatientQADetailPresenter :BasePresenter<PatientQADetailView>(){

    /**
     * The Int id is sent as given, and the parsed ResponseQADetail goes to getQADetailSuccess.
     */
    fun getQADetail(id:Int){
        RxHttpUtils.createApi(UserApi::class.java).getQADetail(id)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseQADetail>() {
            override fun onError(errorMsg: String) {

            }

            override fun onSuccess(data: ResponseQADetail) {
                mView!!.getQADetailSuccess(data)
            }

        })
    }

    /**
     * 标化为已读
     */
    fun eventHealthAdd(id:String){
        // This id is a String while getQADetail takes an Int; it is passed through unchanged.
        RxHttpUtils.createApi(UserApi::class.java).eventHealthAdd(id)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
            override fun onError(errorMsg: String) {

            }

            override fun onSuccess(data: String) {

            }

        })
    }



}
