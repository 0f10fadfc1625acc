/*
 * Issues three device requests through UserApi: the list of device types, the products for a
 * numeric device id, and binding a device by id and status. Each call builds its own API proxy and
 * runs under switchSchedulers with a LoadingDialog on mContext. The two lookups forward their
 * typed responses to UserDeviceView. The bind request's String reply is not passed on, and the
 * view has no callback for it. The presenter holds no state between calls.
 */
package com.velbelor.doctors.ui.navme.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceProduct
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceType
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class UserDevicePresenter : BasePresenter<UserDeviceView>() {

    /**
     *获取所有设备类别
     *
     */
    fun getDeviceType(){
        RxHttpUtils.createApi(UserApi::class.java)
                .getDeviceType()
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseDeviceType>(){

                    override fun onSuccess(data: ResponseDeviceType) {
                        // The !! throws a NullPointerException if mView is null when the types
                        // arrive.
                        mView!!.getDeviceTypeSuccess(data)
                    }

                    override fun onError(errorMsg: String) {

                    }

                })
    }

    /**
     *根据设备类型获取设备列表
     *
     */
    fun getDeviceProduct(deviceId:Int){
        // deviceId is an Int here but a String in eventBindDevice; each is passed straight to
        // UserApi without conversion.
        RxHttpUtils.createApi(UserApi::class.java)
                .getDeviceProduct(deviceId)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<ResponseDeviceProduct>(){

                    override fun onSuccess(data: ResponseDeviceProduct) {
                        mView!!.getDeviceProductSuccess(data)
                    }

                    override fun onError(errorMsg: String) {

                    }

                })
    }

    /**
     *用户添加设备
     *
     */
    fun eventBindDevice(deviceId: String,deviceStatus: String) {
        RxHttpUtils.createApi(UserApi::class.java)
                .eventBindDevice(deviceId,deviceStatus)
                .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
                .subscribe(object : BaseDataObservers<String>() {

                    // 失败
                    override fun onError(errorMsg: String) {

                    }
                    // 成功
                    override fun onSuccess(data: String) {

                    }
                })
    }
}
