package com.velbelor.doctors.ui.navdata.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBgsData

/**
 * Success callbacks for BloodsugarDataPresenter, one per request. The presenter shown never calls
 * any of them on failure.
 */
interface BloodsugarDataView : BaseMvpView {

    fun measureBgsDataSuccess(data: ResponseMeasureBgsData)

    fun dictionaryValueByCodeSuccess(data: ResponseMeasureState)

    /**
     * position is the value the caller gave measureBgsEditResults.
     */
    fun measureBgsEditResultsSuccess(position: Int, data: ResponseMeasureBgsEditResults)

    fun measureBgsDeleteSuccess(position: Int)

}
