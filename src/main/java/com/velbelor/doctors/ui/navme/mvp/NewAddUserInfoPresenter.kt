/*
 * Fetches the education-level dictionary through CommonApi's dictionaryValueByCode and passes the
 * parsed result to the view. It uses the same pattern as MoreUserInfoPresenter: a loading dialog
 * through the scheduler transformer, a short toast on error, and a view callback only on success.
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

class NewAddUserInfoPresenter :BasePresenter<NewAddUserInfoView>(){

    /**
     * 字典项--文化程度
     */
    fun dictionaryValueByEducationDegree(code: String) {
        // The code chooses the dictionary on the server side, and this method does not check it.
        RxHttpUtils.createApi(CommonApi::class.java).dictionaryValueByCode(code)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseMeasureState>() {
            override fun onError(errorMsg: String) {
                Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show()
            }
            override fun onSuccess(data: ResponseMeasureState) {
                mView!!.dictionaryValueByEducationDegreeSuccess(data)
            }
        })
    }

}
