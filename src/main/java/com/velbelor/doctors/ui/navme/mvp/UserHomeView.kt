/*
 * The presenter delivers the loaded home-page data to its screen through this contract.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserIndex

interface UserHomeView : BaseMvpView {

    fun getMyPageData(responseUserIndex: ResponseUserIndex)
}
