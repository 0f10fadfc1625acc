/*
 * SportsResultPresenter uses this callback to hand over the single fetched
 * ResponseExerciseRecordGet.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordGet

interface SportsResultView : BaseMvpView {
    //运动记录查询单条
    fun exerciseRecordGetSuccess( data : ResponseExerciseRecordGet)
}
