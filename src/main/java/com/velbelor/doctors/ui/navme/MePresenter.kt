/*
 * Loads the current user's profile through UserApi. Transformer.switchSchedulers runs the request
 * with a "loading" dialog attached. A successful result goes to the view's userInfoGetSuccess,
 * while errors are dropped without notifying the view.
 */
package com.velbelor.doctors.ui.navme

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MePresenter : BasePresenter<MeView>() {
    /**
     * 获取用户个人信息
     */
    fun userInfoGet() {
        RxHttpUtils.createApi(UserApi::class.java)
                .userInfoGet()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseUserInfoAdd>() {
                    override fun onSuccess(data: ResponseUserInfoAdd) {
                        // Uses !!, so this throws if the view is null when the response arrives.
                        mView!!.userInfoGetSuccess(data)
                    }

                    // Failures are ignored here, so the view keeps whatever it last showed.
                    override fun onError(errorMsg: String) {
                    }

                })
    }


}
