/*
 * Callbacks for QuestionBackPresenter; deleteOssFileSuccess returns the caller's position
 * alongside the server reply.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView

interface QuestionBackView :BaseMvpView{
    fun addFeedbackSuccess(data: String)

    fun uploadImagesSuccess(data: List<String>)

    fun deleteOssFileSuccess(data:String,pos:Int)

    fun getPhoneSuccess(data:String)

}
