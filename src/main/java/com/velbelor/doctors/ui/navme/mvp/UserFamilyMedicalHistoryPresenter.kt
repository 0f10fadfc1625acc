/*
 * Fetches dictionary values for a code through CommonApi and delivers the ResponseMeasureState to
 * UserFamilyMedicalHistoryView. The request is wrapped by switchSchedulers with a LoadingDialog
 * tied to mContext. On failure the error text is shown as a short Toast and the view is not
 * called; on success the view callback runs.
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

class UserFamilyMedicalHistoryPresenter : BasePresenter<UserFamilyMedicalHistoryView>() {

    /**
     *字典接口
     *
     */
    fun dictionaryValueByCode(code: String) {
        // A fresh CommonApi proxy is created for each call and no subscription is stored, so
        // repeated calls run side by side.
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
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }

                // 成功
                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.userFamilyMedicalHistorySuccess(data)
                }

            })
    }

}
