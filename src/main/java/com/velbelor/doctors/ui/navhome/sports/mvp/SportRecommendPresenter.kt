/*
 * Sends four server requests and forwards each successful reply to SportRecommendView. Every
 * method builds an API proxy with RxHttpUtils.createApi, composes Transformer.switchSchedulers
 * with a new LoadingDialog made from mContext, and subscribes a BaseDataObservers whose onSuccess
 * calls one view method. Three requests go through HomeApi, and the code-table lookup goes through
 * CommonApi. The view must be attached as mView before a reply arrives, because each callback
 * dereferences it with !!.
 */
package com.velbelor.doctors.ui.navhome.sports.mvp

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.velbelor.component_base.mvp.BasePresenter
import com.velbelor.doctors.http.rxhttp.api.CommonApi
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.observer.BaseDataObservers
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestAddExercise
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.ResponseGetExerciseMessag
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseAddExercise
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseGetExerciseGoal
import com.velbelor.doctors.http.rxhttp.widget.LoadingDialog

class SportRecommendPresenter : BasePresenter<SportRecommendView>() {

    /**
     * 获取运动目标
     */
    fun getExerciseGoal(responseGetExerciseMessag: ResponseGetExerciseMessag) {
        // The ResponseGetExerciseMessag argument is passed to the request unchanged, and the whole
        // ResponseGetExerciseGoal reply goes to getExerciseGoalSuccess.
        RxHttpUtils.createApi(HomeApi::class.java)
            .getExerciseGoal(responseGetExerciseMessag)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                    BaseDataObservers<ResponseGetExerciseGoal>() {
                override fun onSuccess(data: ResponseGetExerciseGoal) {
                    mView!!.getExerciseGoalSuccess(data)
                }

                override fun onError(errorMsg: String) {

                }
            })
    }

    /**
     * 提交运动计划
     */
    fun addExercise(requestAddExercise: RequestAddExercise) {
        RxHttpUtils.createApi(HomeApi::class.java)
            .addExercise(requestAddExercise)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                    BaseDataObservers<ResponseAddExercise>() {
                override fun onSuccess(data: ResponseAddExercise) {
                    // The ResponseAddExercise payload is dropped here, so the view learns only
                    // that the plan was saved.
                    mView!!.addExerciseSuccess()
                }

                override fun onError(errorMsg: String) {

                }
            })
    }
    /**
     * 根据code加载码表信息
     */
    fun dictionaryValueByCode( code : String ) {
        // This uses CommonApi rather than HomeApi; the code string is forwarded as it is and the
        // reply is typed as ResponseMeasureState.
        RxHttpUtils.createApi(CommonApi::class.java)
            .dictionaryValueByCode(code)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers<ResponseMeasureState>() {
                override fun onSuccess(data: ResponseMeasureState) {
                    mView!!.dictionaryValueByCodeSuccess(data)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }

    /**
     * 删除运动
     */
    fun deleteExercise( id : Int,pos: Int) {
        // Only id goes to the server; the observer captures pos and echoes it to
        // deleteExerciseSuccess, so deleteExercise(42, 3) deletes record 42 and reports position
        // 3. The String body of the reply is not read.
        RxHttpUtils.createApi(HomeApi::class.java)
            .deleteExercise(id)
            .compose(Transformer.switchSchedulers(LoadingDialog(mContext, "正在加载中...")))
            .subscribe(object :
                BaseDataObservers<String>() {
                override fun onSuccess(data: String) {
                    mView!!.deleteExerciseSuccess( pos)
                }
                override fun onError(errorMsg: String) {
                }
            })
    }
}
