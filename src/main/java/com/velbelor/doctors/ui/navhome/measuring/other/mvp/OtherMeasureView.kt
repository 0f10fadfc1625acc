/*
 * Callback contract that OtherMeasurePresenter uses to report a successfully added other
 * measurement record.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOthers

interface OtherMeasureView : BaseMvpView{

    //添加其他测量记录
    fun measureOthersAddSuccess(data: ResponseMeasureOthers)
}
