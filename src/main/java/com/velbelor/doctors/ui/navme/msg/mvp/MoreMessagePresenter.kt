/*
 * Loads data for a MoreMessageView through two independent UserApi requests. Each request forwards
 * its typed response to the view's matching callback, and each leaves onError empty, so failures
 * reach the view as nothing.
 */
package com.velbelor.doctors.ui.navme.msg.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage3
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultPageSearch
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MoreMessagePresenter : BasePresenter<MoreMessageView>() {

    /**
     * 问诊记录搜索
     */
     fun consultPageSearch(commonPage3:CommonPage3){
        // Searches with the given CommonPage3 behind a LoadingDialog and passes the
        // ResponseConsultPageSearch to consultPageSearchSuccsess.
        RxHttpUtils.createApi(UserApi::class.java).consultPageSearch(commonPage3)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseConsultPageSearch>() {
                override fun onSuccess(data: ResponseConsultPageSearch) {
                    mView!!.consultPageSearchSuccsess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

     fun consultHome(){
        // Unlike consultPageSearch, this request calls switchSchedulers with no LoadingDialog, so
        // no dialog object is created for it.
        RxHttpUtils.createApi(UserApi::class.java).consultHome()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : BaseDataObservers<ResponseConsultHome>() {
                override fun onSuccess(data: ResponseConsultHome) {
                    mView!!.consultHomeSuccess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
}
