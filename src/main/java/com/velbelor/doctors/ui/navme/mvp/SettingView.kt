/*
 * Callbacks that SettingPresenter uses for logout success, which carries no payload, and for the
 * upgrade check result.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp

interface SettingView :BaseMvpView{
    /**
     * 退出登录
     */
    fun userLogoutSuccess()

    /**
     * 判断版本是否需要更新
     *
     */
    fun checkAppSuccess(data:ResponseCheckApp)
}
