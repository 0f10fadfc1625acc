/*
 * Sends login, verification-code login and verification-code requests through LoginApi and reports
 * each successful result to the attached LoginView. All three methods share one chain: the
 * LoginApi call, Transformer.switchSchedulers with a LoadingDialog built on mContext, and a
 * BaseDataObservers subscriber. Results reach the view only through mView, so a view must be
 * attached before any call.
 */
package com.velbelor.doctors.ui.login

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.RequestCodeLogin
import com.velbelor.doctors.http.rxhttp.request.RequestLogin
import com.velbelor.doctors.http.rxhttp.response.LoginBean
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class LoginPresenter : BasePresenter<LoginView>() {

    fun login(requestLogin: RequestLogin) {
        // Every call builds its own LoadingDialog for that request, which switchSchedulers
        // receives with the "正在加载中..." loading text.
        RxHttpUtils.createApi(LoginApi::class.java)
            .login(requestLogin)
            .compose(
                Transformer
                    .switchSchedulers(LoadingDialog(mContext, "正在加载中..."))
            ).subscribe(object : BaseDataObservers<LoginBean>() {
                override fun onSuccess(data: LoginBean) {

                    // mView!! throws NullPointerException if no view is attached when the response
                    // arrives.
                    mView!!.loginSuccess(data)
                }

                // Left empty, so a failed request triggers no LoginView callback.
                override fun onError(errorMsg: String) {
                }
            })
    }

    fun userVcLogin(requestLogin: RequestCodeLogin) {
        RxHttpUtils.createApi(LoginApi::class.java)
            .userVcLogin(requestLogin)
            .compose(
                Transformer
                    .switchSchedulers(LoadingDialog(mContext, "正在加载中..."))
            ).subscribe(object : BaseDataObservers<LoginBean>() {
                override fun onSuccess(data: LoginBean) {

                    mView!!.userVcLoginSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    fun sendVerifyCode(phoneNum: String){
        RxHttpUtils.createApi(LoginApi::class.java)
            .sendVerifyCode(phoneNum)
            .compose(
                Transformer
                    .switchSchedulers(LoadingDialog(mContext, "正在加载中..."))
            ).subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {

                    mView!!.sendVerifyCodeSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

}
