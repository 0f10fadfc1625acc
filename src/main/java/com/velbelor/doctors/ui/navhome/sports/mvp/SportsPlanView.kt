/*
 * Success callbacks for SportsPlanPresenter; only exercisePlanHomeSuccess receives server data,
 * and the other two only signal that an update finished.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExercisePlanHome

interface SportsPlanView : BaseMvpView {
    //运动方案首页
    fun exercisePlanHomeSuccess( data : ResponseExercisePlanHome)
    //运动方案弹窗—确定  记录弹窗通知查询状态
    fun exerciseTabooNoticeStatusuUdateSuccess( )
    //运动方案线上签署
    fun exerciseStatusEditSuccess( )


}
