package com.velbelor.doctors.ui.navhome.measuring.history.measuehistorymvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.MeasureBgsPage

/**
 * Callbacks for MeasueHistoryPresenter. The Success ones fire only after a successful response.
 */
interface MeasueHistoryView:BaseMvpView {

    fun onRefreshMeasureBgsPageSuccess(data: MeasureBgsPage)

    fun onLoadMoreMeasureBgsPageSuccess(data: MeasureBgsPage)

    fun measureBgsPageSuccess(data: MeasureBgsPage)

    fun measureBgsDeleteSuccess(position: Int)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoreMeasureBgsPageFail()
}
