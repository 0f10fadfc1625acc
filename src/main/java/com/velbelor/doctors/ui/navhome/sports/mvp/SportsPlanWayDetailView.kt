/*
 * SportsPlanWayDetailPresenter uses this callback to deliver the fetched
 * ResponseNewExercisePreview.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseNewExercisePreview

interface SportsPlanWayDetailView : BaseMvpView {
    //运动方案详情
    fun newExercisePreviewSuccess( data : ResponseNewExercisePreview)
}
