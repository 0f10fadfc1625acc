package com.velbelor.doctors.ui.navme.mvp

import com.velbelor.component_base.mvp.BaseMvpView
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseBindingDoctor
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMyDoctorPageData

/**
 * Callbacks for UserDoctorsPresenter. Only the not-logged-in binding reports errors; both paging
 * callbacks receive the same response type.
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

    //咨询
    fun consultHomeSuccess(data: ResponseConsultHome)

}
