package com.velbelor.doctors.ui.navdata.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureOtherData

/**
 * Success callbacks for OtherDataPresenter; the delete callback receives the position passed to
 * measureOthersDelete.
 */
interface OtherDataView : BaseMvpView {

    fun measureOtherDataSuccess(data: ResponseMeasureOtherData)

    fun measureOthersDeleteSuccess(position: Int)

}
