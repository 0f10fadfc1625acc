/*
 * Declares Retrofit endpoints for password and verification-code login, logout, sending codes,
 * password reset, account cancellation and blood-glucose risk levels. Every method returns an
 * RxJava Observable of BaseData that wraps the payload. Both login variants yield LoginBean, and
 * calls without a typed payload use String. The request runs only when a caller subscribes to the
 * Observable.
 */
package com.velbelor.doctors.http.rxhttp.api

import com.allen.library.bean.BaseData
import com.velbelor.doctors.http.rxhttp.request.RequestCodeLogin
import com.velbelor.doctors.http.rxhttp.request.RequestLogin
import com.velbelor.doctors.http.rxhttp.request.login.RequestUserResetPwd
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserCancel
import com.velbelor.doctors.http.rxhttp.response.LoginBean
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetRiskLevels
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves them against the path of the configured base
 * URL.
 */
interface LoginApi {

    //用户登录
    @POST("api/user/login")
    fun login(@Body params: RequestLogin):
            Observable<BaseData<LoginBean>>

    //用户登出
    @GET("api/user/logout")
    fun userLogout():
            Observable<BaseData<String>>

    //发送验证码
    @GET("api/user/sendVerifyCode")
    fun sendVerifyCode(@Query("phoneNum") mobile: String):
            Observable<BaseData<String>>

    //用户登录-验证码
    @POST("api/user/vcLogin")
    fun userVcLogin(@Body params: RequestCodeLogin):
            Observable<BaseData<LoginBean>>

    //重置密码
    @POST("api/user/resetPwd")
    fun userResetPwd(@Body params: RequestUserResetPwd):
            Observable<BaseData<String>>

    //注销用户
    @POST("api/user/cancel")
    fun userCancel(@Body params: RequestUserCancel):
            Observable<BaseData<String>>

    /**
     * @Description: 血糖风险等级
     */
    @GET("api/my/getRiskLevels")
    fun getRiskLevels(): Observable<BaseData<ResponseGetRiskLevels>>

    /**
     * Returns the same ResponseGetRiskLevels shape as getRiskLevels, so one response handler can
     * serve both calls.
     */
    @GET("api/my/refreshRiskLevels")
    fun refreshRiskLevels(): Observable<BaseData<ResponseGetRiskLevels>>
    /**
     * 风险事件
     */
    @GET("api/my/event/risk/add")
    fun riskAdd(): Observable<BaseData<String>>

}
