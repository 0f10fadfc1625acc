/*
 * Sends the account cancel request and tells AccountlogoutView when it succeeds.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserCancel
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class AccountlogoutPresenter : BasePresenter<AccountlogoutView>() {
    /*
        * 注销
         */
    fun userCancel(requestUserCancel: RequestUserCancel) {

        // Goes through LoginApi, with a LoadingDialog on mContext passed to switchSchedulers.
        RxHttpUtils.createApi(LoginApi::class.java)
                .userCancel(requestUserCancel)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
                    // This override does nothing, so a failed request reaches no view callback.
                    override fun onError(errorMsg: String) {

                    }

                    // The String payload is dropped; userCancelSuccess takes no argument.
                    override fun onSuccess(data: String) {
                        mView.userCancelSuccess()
                    }
                })
    }
}
