/*
 * Loads and deletes other measurement records through HomeApi, in the same way as the blood sugar
 * presenter. Each call makes one RxHttpUtils request with a new LoadingDialog and forwards success
 * to OtherDataView. Both error handlers are empty, so failures give the view no callback.
 */
package com.velbelor.doctors.ui.navdata.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.allen.library.interfaces.ILoadingView
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureOtherData
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class OtherDataPresenter : BasePresenter<OtherDataView>() {

    /**
     * 查询其他测量记录
     */
    fun measureOtherData(date: String, type: String) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .measureOtherData(date, type)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext) as ILoadingView))
            .subscribe(object : BaseDataObservers<ResponseMeasureOtherData>() {
                override fun onError(errorMsg: String) {
                }

                override fun onSuccess(data: ResponseMeasureOtherData) {
                    // The !! throws if the view was detached before the reply arrived.
                    mView!!.measureOtherDataSuccess(data)
                }

            })
    }

    /**
     * 删除其他测量记录
     */
    fun measureOthersDelete(position: Int, id: Int) {
        // Only id is sent. Position is returned to the view on success, and the String reply is
        // discarded.
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .measureOthersDelete(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...") as ILoadingView))
            .subscribe(object : BaseDataObservers<String>() {
                override fun onError(errorMsg: String) {

                }

                override fun onSuccess(data: String) {
                    mView!!.measureOthersDeleteSuccess(position)
                }

            })
    }

}
