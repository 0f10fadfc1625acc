package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseBindingDoctor
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMyDoctorPageData

/**
 * Callbacks for UserDoctorsPresenter. Of the bindings only the not-logged-in one reports errors;
 * both paging callbacks receive the same response type and share one failure callback.
 */
interface UserDoctorsView : BaseMvpView {

    //绑定医生信息
    fun bindingDoctorSuccess()

    //未登录绑定医生错误
    fun bindingDoctorEorror(errorMsg: String)

    //未登录绑定医生
    fun loginBindingDoctorSuccess(doctorId: ResponseBindingDoctor)
    //获取我的医生信息(分页)
    fun getDoctorInfoSuccess(data:ResponseGetMyDoctorPageData)

    //加载更多获取我的医生信息(分页)
    fun onLoadMoregetDoctorInfoSuccess(data:ResponseGetMyDoctorPageData)

    /**
     * A refresh or load-more page did not arrive.
     */
    fun onRefreshOrLoadMoregetDoctorInfoFail()

    //咨询
    fun consultHomeSuccess(data: ResponseConsultHome)

}
