/*
 * Single callback the import presenter calls with the server's response after a blood-lipid record
 * is added.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfs

interface ImportBloodLipidsView : BaseMvpView {
    fun measureBfsAddSuccess(data: ResponseMeasureBfs)
}
