/*
 * The single callback through which BloodSugarPresenter delivers a successful graph response.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navdata.RespouseBgsBrokenLineGraph

interface BloodSugarView : BaseMvpView {

    fun bgsBrokenLineGraphSuccess(data : RespouseBgsBrokenLineGraph)
}
