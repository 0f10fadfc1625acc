/*
 * Declares the callbacks that LMeasueHistoryPresenter invokes on its view. Each Success method
 * receives the outcome of one HomeApi call, and refresh and load-more share a single failure
 * callback.
 */
package com.velbelor.doctors.ui.navhome.measuring.history.lmeasuehistorymvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.MeasureBfsPage

interface LMeasueHistoryView:BaseMvpView {

    fun measureBfsDeleteSuccess(position: Int)

    fun measureBfsEditSuccess()

    fun measureBfsPageSuccess(data: MeasureBfsPage)

    fun onRefreshmeasureBfsPageSuccess(data: MeasureBfsPage)

    fun onLoadMoremeasureBfsPageSuccess(data: MeasureBfsPage)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoremeasureBfsPageFail()
}
