/*
 * Callback contract through which MePresenter hands the fetched user profile to its view.
 */
package com.velbelor.doctors.ui.navme

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd

interface MeView : BaseMvpView {
    /**
     * 获取用户信息回调
     */
    fun userInfoGetSuccess(data: ResponseUserInfoAdd)

}
