package com.velbelor.doctors.ui.navdata.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph

/**
 * Single callback for SevenBloodPressurePresenter, receiving only successful line-graph responses.
 */
interface SevenBloodPressureView : BaseMvpView {

    fun brokenLineGraphSuccess(data: ResponseBrokenLineGraph)
}
