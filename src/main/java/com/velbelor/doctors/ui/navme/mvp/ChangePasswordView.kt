/*
 * Success callbacks for ChangePasswordPresenter's reset and code requests.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView

interface ChangePasswordView : BaseMvpView {
    fun userResetPwdSuccess()

    fun sendVerifyCodeSuccess(data: String)
}
