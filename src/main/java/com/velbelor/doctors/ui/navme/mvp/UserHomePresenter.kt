/*
 * Loads the user's home-page data through UserApi and hands the parsed ResponseUserIndex to the
 * attached UserHomeView. A loading dialog built from mContext is shown with the request. Errors
 * reach onError but produce no view callback.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserIndex
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class UserHomePresenter : BasePresenter<UserHomeView>() {

    fun getMyPageData(){
        RxHttpUtils
            .createApi(UserApi::class.java)
            .getMyPageData()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseUserIndex>() {
                override fun onSuccess(data: ResponseUserIndex) {
                    // mView must still be non-null when the response arrives, because the !!
                    // throws otherwise.
                    mView!!.getMyPageData(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
}
