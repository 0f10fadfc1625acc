/*
 * Single success callback for SportsEvaluationPresenter's evaluation save.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView

interface SportsEvaluationView : BaseMvpView {

    //保存运动记录评估
    fun exerciseRecordEditSuccess( )
}
