/*
 * Callbacks that UserDevicePresenter uses for the device type and device product lookups. The bind
 * request has no matching callback, and no failure callback is declared here.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceProduct
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceType

interface UserDeviceView : BaseMvpView {


    /**
     * 获取设备列表品牌 成功
     *
     */
    fun getDeviceProductSuccess(data: ResponseDeviceProduct)

    /**
     * 获取设备类别 成功
     *
     */
    fun getDeviceTypeSuccess(data: ResponseDeviceType)


}
