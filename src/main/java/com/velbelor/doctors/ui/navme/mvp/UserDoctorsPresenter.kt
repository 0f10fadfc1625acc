/*
 * Handles doctor requests through UserApi and passes the results to UserDoctorsView: binding a
 * doctor from QR code text, loading the paged list of the user's doctors, and loading consult home
 * data. bindingDoctor and loginBindingDoctor send the same bindingDoctor request and differ only
 * in their callbacks. The first reports a bare success. The second passes on the
 * ResponseBindingDoctor on success and the error text on failure. Every request except consultHome
 * shows a LoadingDialog. The presenter keeps no paging state; the caller supplies each
 * CommonPage2.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseBindingDoctor
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMyDoctorPageData
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class UserDoctorsPresenter : BasePresenter<UserDoctorsView>() {
    /**
     *
     * 绑定医生信息
     */
    fun bindingDoctor(qrCodeInfo: String) {
        // qrCodeInfo is forwarded as it is; this presenter does not parse the scanned code.
        RxHttpUtils.createApi(UserApi::class.java)
                .bindingDoctor(qrCodeInfo)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseBindingDoctor>() {

                    override fun onSuccess(data: ResponseBindingDoctor) {
                        // The ResponseBindingDoctor is received but not passed on; the view only
                        // learns that binding succeeded.
                        mView!!.bindingDoctorSuccess()
                    }

                    override fun onError(errorMsg: String) {

                    }

                })
    }

    /**
     *
     * 未登录绑定医生
     */
    fun loginBindingDoctor(qrCodeInfo: String) {
        RxHttpUtils.createApi(UserApi::class.java)
                .bindingDoctor(qrCodeInfo)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseBindingDoctor>() {
                    override fun onError(errorMsg: String) {
                        // Only this binding path forwards the error text to the view.
                        mView!!.bindingDoctorEorror(errorMsg)
                    }

                    override fun onSuccess(data: ResponseBindingDoctor) {
                        mView!!.loginBindingDoctorSuccess(data)
                    }
                })
    }

    /**
     *获取我的医生信息(分页)
     *
     */
    fun getDoctorInfo(commonPage2: CommonPage2) {
        // getDoctorInfo and onLoadMoregetDoctorInfo send the same request; only the success callback
        // differs, so the view can tell a first load from a further page.
        RxHttpUtils.createApi(UserApi::class.java)
                .getDoctorInfo(commonPage2)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseGetMyDoctorPageData>() {

                    override fun onSuccess(data: ResponseGetMyDoctorPageData) {
                        mView!!.getDoctorInfoSuccess(data)
                    }

                    override fun onError(errorMsg: String) {
                        // A failed first page and a failed further page reach the same callback,
                        // so the view cannot tell them apart from this call alone.
                        mView!!.onRefreshOrLoadMoregetDoctorInfoFail()
                    }

                })
    }

    /**
     *加载更多获取我的医生信息(分页)
     *
     */
    fun onLoadMoregetDoctorInfo(commonPage2: CommonPage2) {
        // CommonPage2 is sent unchanged, so the caller must advance the page itself before calling
        // this.
        RxHttpUtils.createApi(UserApi::class.java)
                .getDoctorInfo(commonPage2)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseGetMyDoctorPageData>() {

                    override fun onSuccess(data: ResponseGetMyDoctorPageData) {
                        mView!!.onLoadMoregetDoctorInfoSuccess(data)
                    }

                    override fun onError(errorMsg: String) {
                        mView!!.onRefreshOrLoadMoregetDoctorInfoFail()
                    }

                })
    }

    /**
     *咨询
     *
     */
    fun consultHome(){
        // No LoadingDialog is passed here, unlike the other requests in this presenter.
        RxHttpUtils.createApi(UserApi::class.java)
                .consultHome()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : BaseDataObservers<ResponseConsultHome>(){

                    override fun onSuccess(data: ResponseConsultHome) {
                        // The !! throws a NullPointerException if mView is null when the data
                        // arrives.
                        mView!!.consultHomeSuccess(data)
                    }

                    override fun onError(errorMsg: String) {

                    }

                })
    }



}
