/*
 * Sends a user-info add request, built by the caller, to the UserApi service and hands the
 * server's string reply to the attached view. A loading dialog is tied to the request through the
 * scheduler transformer, and the view is called only when the request succeeds.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class LoginUserInfoAddPresenter :BasePresenter<LoginUserInfoAddView>(){

    /**
     * Each call creates a fresh API proxy and subscribes at once, passing the request object
     * through unchanged.
     */
    fun userInfoAdd(requestUserInfoAdd:RequestUserInfoAdd){
        RxHttpUtils.createApi(UserApi::class.java).userInfoAdd(requestUserInfoAdd)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
            override fun onError(errorMsg: String) {

            }

            override fun onSuccess(data:String) {
                // The reply string goes to the view as received, with no parsing here.
                mView!!.userInfoAddSuccess(data)
            }

        })

    }

}
