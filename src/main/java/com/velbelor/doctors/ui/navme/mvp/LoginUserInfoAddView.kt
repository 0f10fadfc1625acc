/*
 * Success callback that LoginUserInfoAddPresenter calls with the server's string reply.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView

interface LoginUserInfoAddView :BaseMvpView{

    fun userInfoAddSuccess(data:String)

}
