/*
 * Callbacks for BloodlipidsDataPresenter, delivering the fetched lipid data and the list position
 * of a deleted record.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBfsData

interface BloodlipidsDataView : BaseMvpView {

    fun measureBpsDataSuccess(data: ResponseMeasureBfsData)

    fun measureBfsDeleteSuccess(position: Int)
}
