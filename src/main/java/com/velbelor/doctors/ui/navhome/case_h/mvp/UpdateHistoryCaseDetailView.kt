/*
 * Callbacks from UpdateHistoryCaseDetailPresenter for finished image uploads and successful
 * visit-record edits.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.velbelor.component_base.mvp.BaseMvpView

interface UpdateHistoryCaseDetailView : BaseMvpView {


    fun uploadImagesSuccess(data: List<String>)

    fun hospVisitsEditSuccess()


}
