/*
 * Callbacks through which AccountPasswordMPresenter hands each successful result to the screen; no
 * failure callback is declared.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd

interface AccountPasswordMView : BaseMvpView {
    /**
     * 上传图片成功
     */
    fun uploadImagesSuccess(data: MutableList<String>)
    /**
     * 查询用户资料成功
     */
    fun userInfoGet(data: ResponseUserInfoAdd)
    /**
     * 编辑用户资料成功
     */
    fun userInfoEdit(data: String)
}
