/*
 * Declares Retrofit endpoints for the user area: personal page data, health-profile entry,
 * consultation question pages and search, notifications and message lists, reminder device types,
 * doctor binding, feedback, app config and the contact phone. Every method returns an Observable
 * of BaseData, and a String payload stands in where no typed result exists. Paged lists post
 * CommonPage2 (page number and size) or CommonPage3 (which adds a keyword) as the JSON body.
 * userInfoAdd and userInfoEdit post the same body type to the same addAndEdit path, so nothing in
 * the request itself tells the two apart. The event/.../add GET calls return only a String result.
 */
package com.velbelor.doctors.http.rxhttp.api

import com.allen.library.bean.BaseData
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.CommonPage3
import com.velbelor.doctors.http.rxhttp.request.navmessage.RequestConsultAdd
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestAddFeedback
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultAdd
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultHome
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseConsultPageSearch
import com.velbelor.doctors.http.rxhttp.response.navmessage.ResponseMeQConsultPage
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseBindingDoctor
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceProduct
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseDeviceType
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMsgs
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetMyDoctorPageData
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseMypageMsgs
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseQADetail
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserIndex
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户相关接口
 */
interface UserApi {

    /**
     * @Description: 个人首页
     */
    @GET("api/my/getMyPageData")
    fun getMyPageData(): Observable<BaseData<ResponseUserIndex>>

    /**
     * 数据录入
     */
    @POST("api/userInfo/addAndEdit")
    fun userInfoAdd(@Body params: RequestUserInfoAdd): Observable<BaseData<String>>

    /**
     * 修改数据录入
     */
    @POST("api/userInfo/addAndEdit")
    fun userInfoEdit(@Body params: RequestUserInfoAdd): Observable<BaseData<String>>


    /**
     * 获取用户录入信息
     */
    @GET("api/userInfo/get")
    fun userInfoGet(): Observable<BaseData<ResponseUserInfoAdd>>


    /**
     * 血糖事件
     */
    @GET("api/my/event/health_advice/add")
    fun eventMsgs(@Query("msgId") id: Int): Observable<BaseData<String>>

    //考核咨询问题页面
    @POST("api/consult/page")
    fun consultPage(@Body params: CommonPage2): Observable<BaseData<ResponseMeQConsultPage>>

    //考核咨询推荐问题页面
    @POST("api/consult/pageSearch")
    fun consultPageSearch(@Body params: CommonPage3): Observable<BaseData<ResponseConsultPageSearch>>

    /**
     * The question id is sent as a String query parameter named id, while getQADetail takes an Int
     * under the same name, so a caller that holds an Int must convert it here.
     */
    @GET("api/consult/event/consult/add")
    fun eventHealthAdd(@Query("id") questionId: String): Observable<BaseData<String>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path segment in
     * the base URL is dropped, unlike the relative paths elsewhere in this interface.
     */
    @GET("/api/consult/get")
    fun getQADetail(@Query("id") id: Int): Observable<BaseData<ResponseQADetail>>

    //考核咨询首页
    @GET("api/consult/home")
    fun consultHome(): Observable<BaseData<ResponseConsultHome>>

    //保存考核咨询
    @POST("api/consult/addConsult")
    fun consultAdd(@Body params: RequestConsultAdd): Observable<BaseData<ResponseConsultAdd>>

    //PC通知 app通知
    @GET("api/my/getMsgs")
    fun getMsgs(@Query("id") id: Int): Observable<BaseData<ResponseGetMsgs>>

    //获取提醒类目
    @GET("api/my/getDeviceType")
    fun getDeviceType(): Observable<BaseData<ResponseDeviceType>>

    //获取指定 提醒的提醒方式
    @GET("api/my/getDeviceProduct")
    fun getDeviceProduct(@Query("deviceId") deviceId: Int): Observable<BaseData<ResponseDeviceProduct>>

    //获取消息列表
    @POST("api/my/pageMsgs")
    fun pageMsgs(@Body params: CommonPage2): Observable<BaseData<ResponseMypageMsgs>>

    //绑定设备消息
    @GET("api/my/event/device/add")
    fun eventBindDevice(
        @Query("deviceId") id: String?,
        @Query("deviceStatus") state: String?
    ): Observable<BaseData<String>>

    //获取医生详情
    @GET("api/my/bindingDoctor")
    fun bindingDoctor(@Query("qrCodeInfo") id: String?): Observable<BaseData<ResponseBindingDoctor>>

    //获取专属医生数据
    @POST("api/my/getMyDoctorPageData")
    fun getDoctorInfo(@Body params: CommonPage2): Observable<BaseData<ResponseGetMyDoctorPageData>>

    //以医患对话为例，
    //key固定为consult_guidelines
    @GET("api/common/getAppConfig")
    fun getAppConfig(@Query("paramKey") key: String): Observable<BaseData<String>>

    //添加反馈
    @POST("api/my/addFeedback")
    fun addFeedback(@Body params: RequestAddFeedback): Observable<BaseData<String>>

    //获取咨询电话
    @GET("api/common/getTel")
    fun getPhone(): Observable<BaseData<String>>

}
