/*
 * Callback contract that MainOtherMeasurePresenter uses to deliver the loaded list of other
 * measurement records.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureList

interface MainOtherMeasureView :BaseMvpView{

    //首页其他测量历史记录
    fun homeOtherMeasureListSuccess(data: ResponseHomeOtherMeasureList)
}
