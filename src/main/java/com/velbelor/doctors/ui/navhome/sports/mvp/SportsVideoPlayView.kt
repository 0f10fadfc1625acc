/*
 * Callback for SportsVideoPlayPresenter's record save; its parameter is nullable, though the
 * presenter passes the onSuccess value.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordAdd

interface SportsVideoPlayView : BaseMvpView {
    //添加运动记录成功
     fun exerciseRecordAddSuccess(data: ResponseExerciseRecordAdd?)
}
