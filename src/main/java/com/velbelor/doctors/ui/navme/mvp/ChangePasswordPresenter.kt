/*
 * Sends the password reset and verification code requests through LoginApi and reports successes
 * to ChangePasswordView via mView. Both calls pass a LoadingDialog to switchSchedulers and have
 * empty onError overrides, so a failure produces no view callback. Nothing here links the two
 * calls, so any order between them is left to the caller.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.login.RequestUserResetPwd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class ChangePasswordPresenter : BasePresenter<ChangePasswordView>(){
    /**
     * 重置密码
     */
    fun userResetPwd(requestUserResetPwd: RequestUserResetPwd) {
        RxHttpUtils.createApi(LoginApi::class.java)
                .userResetPwd(requestUserResetPwd)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
                    // The reply payload is ignored; userResetPwdSuccess takes no argument.
                    override fun onSuccess(data: String) {
                        mView.userResetPwdSuccess()
                    }

                    override fun onError(errorMsg: String) {
                    }
                })
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode(phoneNum: String) {
        RxHttpUtils.createApi(LoginApi::class.java)
                .sendVerifyCode(phoneNum)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {
                    // Unlike the reset call, this one passes the server's String on to the view.
                    override fun onSuccess(data: String) {
                        mView.sendVerifyCodeSuccess(data)
                    }

                    override fun onError(errorMsg: String) {
                    }
                })
    }
}
