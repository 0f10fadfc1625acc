/*
 * Callbacks that DoctorQPresenter calls on success, one per request; pos and audioLength return
 * values the caller passed into the presenter.
 */
package com.velbelor.doctors.ui.navme.msg.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultAdd

interface DoctorQView : BaseMvpView {

    fun uploadImagesSuccess(data: List<String>)
    fun uploadVoicesSuccess(data: List<String>,audioLength:Int)

    fun getAppConfigSuccsess(data: String)
    fun onsultAddSuccsess(data: ResponseConsultAdd)
    fun deleteOssFileIMGSuccess(data: String,pos: Int)
    fun deleteOssFileSuccess(data: String,pos: Int)
}
