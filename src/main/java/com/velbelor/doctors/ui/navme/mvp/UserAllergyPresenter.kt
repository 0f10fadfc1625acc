/*
 * Loads dictionary values for a code through CommonApi and passes the ResponseMeasureState to
 * UserAllergyView.userAllergyHistorySuccess. The call is wrapped by switchSchedulers with a
 * LoadingDialog on mContext. A failure message is shown as a short Toast, and the view hears
 * nothing. The request and response types are the same as in QuestionnairePresenter; only the view
 * callback differs.
 */
package com.velbelor.doctors.ui.navme.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class UserAllergyPresenter : BasePresenter<UserAllergyView>() {

    /**
     *字典接口
     *
     */
    fun dictionaryValueByCode(code: String) {
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseMeasureState>() {

                // 失败

                override fun onError(errorMsg: String) {
                    // The Toast is shown directly and then also handed to VdsAgent.showToast.
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }

                // 成功
                override fun onSuccess(data: ResponseMeasureState) {
                    // The !! throws a NullPointerException if mView is null when the result
                    // arrives.
                    mView!!.userAllergyHistorySuccess(data)
                }

            })
    }

}
