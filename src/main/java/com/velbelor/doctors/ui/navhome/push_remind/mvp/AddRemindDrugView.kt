/*
 * Callbacks AddRemindDrugPresenter invokes after drug reminder requests. Every request reports its
 * success here, but edit is the only one with a failure callback, which carries the error message.
 */
package com.velbelor.doctors.ui.navhome.push_remind.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseDrugRemindPageList
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug

interface AddRemindDrugView: BaseMvpView {

    fun drugRemindAddSuccess(data: ResponseDrugRemindAdd)

    /**
     * Delivers a fetched reminder; unlike the others, its name carries no Success suffix.
     */
    fun drugRemindGet(data: ResponseDrugRemindAdd)

    fun drugRemindEditSuccess(data: String)

    fun drugRemindEditFail(data: String)

    fun drugRemindDeleteSuccess(data: String)

    /**
     * pos is the value the caller passed to drugRemindPageList, returned unchanged with the page.
     */
    fun drugRemindPageLisstSuccess(pos: Int, data: ResponseDrugRemindPageList)

    fun drugRemindDrugPageSuccess(data: ResponseLibDrug)


}
