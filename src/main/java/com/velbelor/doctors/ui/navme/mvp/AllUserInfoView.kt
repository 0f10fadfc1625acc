/*
 * Callbacks AllUserInfoPresenter uses for successful results. The three dictionary callbacks share
 * the ResponseMeasureState type, so only which method is called tells them apart.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd

/**
 * No failure callbacks are declared; failures are handled inside the presenter.
 */
interface AllUserInfoView : BaseMvpView {
    /**
     * 上传图片成功
     */
    fun uploadImagesSuccess(data: MutableList<String>)

    /**
     * 查询用户资料成功
     */
    fun userInfoGet(data: ResponseUserInfoAdd)

    /**
     * 编辑用户资料成功
     */
    fun userInfoEdit(data: String)

    /**
     * 获取抽烟情况成功
     */
    fun dictionaryValueBySmokingSuccess(data: ResponseMeasureState)

    /**
     * 获取学历成功
     */
    fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState)

    /**
     * 获取劳动强度成功
     */
    fun dictionaryValueByLaborIntensitySuccess(data: ResponseMeasureState)
}
