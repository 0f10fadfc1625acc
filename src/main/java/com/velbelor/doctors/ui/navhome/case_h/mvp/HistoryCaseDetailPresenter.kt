/*
 * Fetches or deletes a single hospital visit record. Each request shows a LoadingDialog and
 * reports success to HistoryCaseDetailView through mView.
 */
package com.velbelor.doctors.ui.navhome.case_h.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class HistoryCaseDetailPresenter : BasePresenter<HistoryCaseDetailView>() {
    /*
    * 历史住院记录详情
    * */
    fun hospVisitsGet(id: Int,type:Int) {
        // Passes both id and type to the hospVisitsGet endpoint as given, and sends the full
        // detail response to the view.
        RxHttpUtils.createApi(HospVisitsApi::class.java).hospVisitsGet(id,type)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<ResponseHospVisitsGetDetail>() {
                override fun onSuccess(data: ResponseHospVisitsGetDetail) {
                    (mView as HistoryCaseDetailView).hospVisitsGetSuccess(data)
                }

                override fun onError(errorMsg: String) {
                }
            })
    }

    /*
    * 删除住院记录
    * */
    fun hospVisitsDelete(id: Int) {
        // Deletes by id alone; the String reply is not read, and the view only hears that the
        // delete succeeded.
        RxHttpUtils.createApi(HospVisitsApi::class.java).hospVisitsDelete(id)
            .compose(
                Transformer.switchSchedulers(
                    LoadingDialog(
                        mContext,
                        "正在加载中..."
                    )
                )
            )
            .subscribe(object : BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    (mView as HistoryCaseDetailView).hospVisitsDeleteSuccess()
                }

                override fun onError(errorMsg: String) {
                }
            })
    }
}
