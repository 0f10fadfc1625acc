/*
 * Fetches the home screen's list of other measurement records and hands it to the attached
 * MainOtherMeasureView. The request comes from HomeApi through RxHttpUtils and runs through
 * switchSchedulers with a loading dialog. A result goes to homeOtherMeasureListSuccess, and an
 * error message is shown as a short toast.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.mvp

import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureList
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class MainOtherMeasurePresenter:BasePresenter<MainOtherMeasureView>() {

    fun homeOtherMeasureList(){
        RxHttpUtils
            .createApi(HomeApi::class.java)
            .homeOtherMeasureList()
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext,"正在加载中...")))
            .subscribe(object : BaseDataObservers<ResponseHomeOtherMeasureList>(){
                override fun onSuccess(data: ResponseHomeOtherMeasureList) {
                    // A view must still be attached when the response arrives, since mView is
                    // dereferenced with !!.
                    mView!!.homeOtherMeasureListSuccess(data)
                }

                override fun onError(errorMsg: String) {
                    Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show()
                }
            })
    }
}
