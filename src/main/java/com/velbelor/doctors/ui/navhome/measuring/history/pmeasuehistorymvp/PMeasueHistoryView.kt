package com.velbelor.doctors.ui.navhome.measuring.history.pmeasuehistorymvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.MeasureBpsPage

/**
 * Callbacks for PMeasueHistoryPresenter. Successful responses are delivered here, and the failure
 * of a refresh or load-more page.
 */
interface PMeasueHistoryView : BaseMvpView {

    fun measureBpsPageSuccess(data: MeasureBpsPage)

    fun onRefreshmeasureBpsPageSuccess(data: MeasureBpsPage)

    fun onLoadMoremeasureBpsPageSuccess(data: MeasureBpsPage)

    fun measureBpsDeleteSuccess(position: Int)

    fun measureBpsEditSuccess()

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoremeasureBpsPageFail()
}
