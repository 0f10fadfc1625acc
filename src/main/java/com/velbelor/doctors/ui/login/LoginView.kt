/*
 * LoginPresenter calls these only on success; none of them reports a failure.
 */
package com.velbelor.doctors.ui.login

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.LoginBean

interface LoginView : BaseMvpView {

    fun loginSuccess(data: LoginBean)

    fun userVcLoginSuccess(data: LoginBean)

    fun sendVerifyCodeSuccess(data: String)

}
