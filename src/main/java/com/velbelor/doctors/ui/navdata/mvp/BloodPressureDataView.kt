/*
 * Callbacks through which BloodPressureDataPresenter hands results back to its screen. The methods
 * that take a position return the index the caller originally passed in.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBpsData

interface BloodPressureDataView : BaseMvpView {

    fun measureBpsDataSuccess(data:ResponseMeasureBpsData)

    fun dictionaryValueByCodeSuccess(data: ResponseMeasureState)

    /**
     * position is the value given to measureBpsDelete, not anything taken from the server.
     */
    fun measureBpsDeleteSuccess(position:Int)

    fun measureBpsEditSuccess()

    fun measureBpsEditResultsSuccess(position: Int, data: ResponseMeasureBpsEditResults)
}
