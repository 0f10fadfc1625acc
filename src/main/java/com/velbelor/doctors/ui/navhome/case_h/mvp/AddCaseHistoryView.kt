/*
 * Lists the callbacks that AddCaseHistoryPresenter calls after each successful request. The
 * numbered upload and delete callbacks let the screen tell apart results for separate image
 * groups.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsHospPage

interface AddCaseHistoryView : BaseMvpView {

    /*
    * 添加住院记录成功
    * */
    fun hospVisitsAddSuccess()

    /*
    * 修改住院记录成功
    * */
    fun hospVisitsEditSuccess()

    /**
     * Receives the whole page response unchanged.
     */
    fun hospVisitsHospPageSuccess(data: ResponseHospVisitsHospPage)

    /*
    * 上传图片回调
    * */
    fun uploadImagesSuccess01(data: List<String>)

    /*
    * 上传图片回调
    * */
    fun uploadImagesSuccess02(data: List<String>)

    /*
    * 上传图片回调
    * */
    fun uploadImagesSuccess03(data: List<String>)

    /**
     * Receives the dictionary values fetched for the code given to
     * dictionaryValueByTreatmentReason.
     */
    fun dictionaryValueByTreatmentReasonSuccess(data: ResponseMeasureState)

    /*
    * 移除图片成功回调
    * */
    fun deleteOssFileSuccess(data: String,pos:Int)

    /*
    * 移除图片成功回调
    * */
    fun deleteOssFileSuccess1(data: String,pos:Int)

    /*
    * 移除图片成功回调
    * */
    fun deleteOssFileSuccess2(data: String,pos:Int)
}
