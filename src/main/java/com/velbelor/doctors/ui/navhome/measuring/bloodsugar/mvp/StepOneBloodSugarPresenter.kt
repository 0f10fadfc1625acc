/*
 * Presenter for the first blood sugar step, with only a dictionary lookup. It creates CommonApi
 * through RxHttpUtils, shows a LoadingDialog through Transformer.switchSchedulers, and passes the
 * ResponseMeasureState to StepOneBloodSugarView or shows the error as a Toast.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

class StepOneBloodSugarPresenter : BasePresenter<StepOneBloodSugarView>(){



    fun dictionaryValueByCode(code: String) {
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
                override fun onError(errorMsg: String) {
                    // The error message is shown as a short Toast, and the same Toast object is
                    // then passed to VdsAgent.showToast.
                    val toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
                override fun onSuccess(data: ResponseMeasureState) {
                    // mView!! requires the view to be attached when the response arrives.
                    mView!!.dictionaryValueByCodeSuccess(data)
                }
            })
    }


}
