/*
 * Receives SportsExerciseRecordListPresenter's results; both callbacks take the same
 * ResponseExerciseRecordList type and differ only by whether the full list or a date query
 * produced it.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordList

interface SportsExerciseRecordListView : BaseMvpView {
    //运动计划或更新成功
    fun exerciseRecordListSuccess( data : ResponseExerciseRecordList )
    //按日期查询运动记录成功
    fun exerciseDateRecordListSuccess( data : ResponseExerciseRecordList )



}
