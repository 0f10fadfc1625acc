/*
 * Runs two requests, logout through LoginApi and the upgrade check through CommonApi, and reports
 * each success to SettingView. Logout passes a LoadingDialog to switchSchedulers, but the upgrade
 * check passes none, so it runs without that dialog. The logout response body is a String that is
 * dropped; the view is only told that logout succeeded, with no payload.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.LoginApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.CheckApp
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SettingPresenter :BasePresenter<SettingView>(){

    /**
     *退出登录
     *
     */
    fun userLogout(){
        RxHttpUtils.createApi(LoginApi::class.java)
                .userLogout()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>(){

                    override fun onSuccess(data: String) {
                       mView!!.userLogoutSuccess()
                    }

                    override fun onError(errorMsg: String) {

                    }

                })
    }

    /**
     *app升级
     *
     */
    fun checkApp(checkApp:CheckApp){
        // The CheckApp request object is passed unchanged to the API; this presenter neither reads
        // nor validates it.
        RxHttpUtils.createApi(CommonApi::class.java)
                .checkApp(checkApp)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : BaseDataObservers<ResponseCheckApp>(){

                    override fun onSuccess(data: ResponseCheckApp) {
                        mView!!.checkAppSuccess(data)
                    }

                    override fun onError(errorMsg: String) {

                    }

                })
    }
}
