/*
 * Blood lipid counterpart of the blood pressure presenter: it loads records for a date string and
 * deletes a record by id, passing results to BloodlipidsDataView. A successful load goes to the
 * view method named measureBpsDataSuccess, which in this view takes ResponseMeasureBfsData. Errors
 * from both calls are dropped, so the view gets no callback on failure.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBfsData
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class BloodlipidsDataPresenter : BasePresenter<BloodlipidsDataView>() {

    fun measureBfsData(date: String) {
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBfsData(date)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext)))
            .subscribe(object : BaseDataObservers<ResponseMeasureBfsData>() {
                override fun onSuccess(data: ResponseMeasureBfsData) {
                    mView!!.measureBpsDataSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * id is the record the server deletes, and position is handed back unchanged to
     * measureBfsDeleteSuccess.
     */
    fun measureBfsDelete(position: Int, id: Int) {
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureBfsDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.measureBfsDeleteSuccess(position)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }
}
