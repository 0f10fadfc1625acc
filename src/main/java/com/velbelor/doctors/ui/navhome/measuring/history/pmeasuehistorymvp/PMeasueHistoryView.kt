package com.velbelor.doctors.ui.navhome.measuring.history.pmeasuehistorymvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.MeasureBpsPage

/**
 * Callbacks for PMeasueHistoryPresenter. Only successful responses are delivered here.
 */
interface PMeasueHistoryView : BaseMvpView {

    fun measureBpsPageSuccess(data: MeasureBpsPage)

    fun onRefreshmeasureBpsPageSuccess(data: MeasureBpsPage)

    fun onLoadMoremeasureBpsPageSuccess(data: MeasureBpsPage)

    fun measureBpsDeleteSuccess(position: Int)

    fun measureBpsEditSuccess()
}
