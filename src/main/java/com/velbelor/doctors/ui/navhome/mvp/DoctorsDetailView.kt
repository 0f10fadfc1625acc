/*
 * Callback contract that receives a ResponseDoctorInfo through getDoctorInfoSuccess.
 */
package com.velbelor.doctors.ui.navhome.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.home.ResponseDoctorInfo

interface  DoctorsDetailView : BaseMvpView {
    fun getDoctorInfoSuccess(data: ResponseDoctorInfo)
}
