/*
 * Sends the home screen's requests through HomeApi and reports successes to the attached HomeView.
 * Each method builds the API with RxHttpUtils, passes a LoadingDialog to
 * Transformer.switchSchedulers, and subscribes a BaseDataObservers whose onSuccess calls into
 * mView. homeRecord chains into homeFilter, so the view hears of a record only after both requests
 * succeed. Every onError is empty, so a failed request gives the view no callback.
 */
package com.velbelor.doctors.ui.navhome

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.home.NewHomeList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class HomePresenter : BasePresenter<HomeView>() {
    /**
     * Fetches the home list and passes the parsed NewHomeList to newHomeListSuccess unchanged.
     */
    fun newHomeList(){
        RxHttpUtils.createApi(HomeApi::class.java)
        .newHomeList()
        .compose(Transformer.switchSchedulers(
            LoadingDialog(mContext,"正在加载中..."))).
        subscribe(object :BaseDataObservers<NewHomeList>(){
            override fun onSuccess(data: NewHomeList) {
                // mView!! needs a view still attached when the response arrives, or it throws.
                mView!!.newHomeListSuccess(data)
            }

            override fun onError(errorMsg: String) {

            }

        })

    }

    /**
     * Records the given type, then reloads the filter for it.
     */
    fun homeRecord(type:Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .homeRecord(type)
            .compose(Transformer.switchSchedulers(
                LoadingDialog(mContext,"正在加载中..."))).
            subscribe(object :BaseDataObservers<String>(){
                // The returned string is ignored; only the type is carried on to the filter
                // request.
                override fun onSuccess(data: String) {
                    homeFilter(type)
                }

                override fun onError(errorMsg: String) {

                }

            })

    }

    /**
     * remindId and remindTime are sent as given, and the success callback carries no data back.
     */
    fun addRemindRecord(remindId:Int,remindTime:String){
        RxHttpUtils.createApi(HomeApi::class.java)
            .addRemindRecord(remindId,remindTime)
            .compose(Transformer.switchSchedulers(
                LoadingDialog(mContext,"正在加载中..."))).
            subscribe(object :BaseDataObservers<String>(){
                override fun onSuccess(data: String) {
                    mView!!.addRemindRecordSuccess()
                }

                override fun onError(errorMsg: String) {

                }

            })

    }

    /**
     * The request itself takes no arguments; type is captured only so the success callback can
     * report it, so homeRecord(2) ends in homeRecordSuccess(2).
     */
    fun homeFilter(  type:Int){
        RxHttpUtils.createApi(HomeApi::class.java)
            .homeFilter()
            .compose(Transformer.switchSchedulers(
                LoadingDialog(mContext,"正在加载中..."))).
            subscribe(object :BaseDataObservers<String>(){
                override fun onSuccess(data: String) {
                    mView!!.homeRecordSuccess(type)
                }

                override fun onError(errorMsg: String) {

                }

            })

    }

}
