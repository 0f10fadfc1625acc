/*
 * SportRecommendPresenter calls these after each of its requests succeeds; deleteExerciseSuccess
 * receives the pos given to deleteExercise rather than server data.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseGetExerciseGoal

interface SportRecommendView : BaseMvpView {
    //设置计算后的运动目标
    fun getExerciseGoalSuccess( data : ResponseGetExerciseGoal)
    //成功提交运动计划
    fun addExerciseSuccess( )
    //加载的码表里面的值
    fun dictionaryValueByCodeSuccess( data: ResponseMeasureState )
    //删除运动计划
    fun deleteExerciseSuccess(pos: Int )
}
