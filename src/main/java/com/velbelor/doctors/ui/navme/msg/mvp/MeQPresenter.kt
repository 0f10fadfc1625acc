/*
 * Fetches one page of the consult list for a MeQView: consultPage sends a CommonPage2 through
 * UserApi behind a LoadingDialog and hands the ResponseMeQConsultPage to
 * consultPageSearchSuccsess.
 */
package com.velbelor.doctors.ui.navme.msg.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseMeQConsultPage
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MeQPresenter : BasePresenter<MeQView>() {

    /**
     * 问诊列表查询
     */
     fun consultPage(commonPage2:CommonPage2){
        // A failed request reaches only the empty onError, so the view gets no callback; on
        // success mView must still be set, since !! throws on null.
        RxHttpUtils.createApi(UserApi::class.java).consultPage(commonPage2)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMeQConsultPage>() {
                override fun onSuccess(data: ResponseMeQConsultPage) {
                    mView!!.consultPageSearchSuccsess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
}
