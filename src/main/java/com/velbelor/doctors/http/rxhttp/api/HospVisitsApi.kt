/*
 * Declares Retrofit endpoints for hospital visit records and the weekly health report. Each method
 * maps to one HTTP request whose reply arrives wrapped in BaseData through an RxJava 2 Observable.
 * The calls share no state.
 */
package com.velbelor.doctors.http.rxhttp.api

import com.allen.library.bean.BaseData
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.CommonPage3
import com.velbelor.doctors.http.rxhttp.request.navcase.RequestHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsHospPage
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsList
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyInfo
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyPast
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Deletes use GET with an id; creates, edits and paged lists POST request objects.
 */
interface HospVisitsApi {


    /**
     * Add and edit post the same RequestHospVisitsAdd body, and both map their reply to
     * ResponseHospVisitsAdd.
     */
    @POST("api/hospVisits/add")
    fun hospVisitsAdd(@Body requestHospVisitsAdd: RequestHospVisitsAdd): Observable<BaseData<ResponseHospVisitsAdd>>

    @GET("api/hospVisits/delete")
    fun hospVisitsDelete(@Query("id") id: Int): Observable<BaseData<String>>

    @POST("api/hospVisits/edit")
    fun hospVisitsEdit(@Body requestHospVisitsAdd: RequestHospVisitsAdd): Observable<BaseData<ResponseHospVisitsAdd>>


    /**
     * Both arguments become query parameters in declaration order: id 3 and type 1 give
     * api/hospVisits/get?id=3&type=1.
     */
    @GET("api/hospVisits/get")
    fun hospVisitsGet(@Query("id") id: Int,@Query("type") type: Int): Observable<BaseData<ResponseHospVisitsGetDetail>>



    /**
     * This pages with CommonPage3, unlike the visit list below, which uses CommonPage2.
     */
    @POST("api/hospVisits/hospPage")
    fun hospVisitsHospPage(@Body commonPage3: CommonPage3): Observable<BaseData<ResponseHospVisitsHospPage>>

    //就诊列表
    @POST("api/hospVisits/list")
    fun hospVisitsList(@Body commonPage2: CommonPage2): Observable<BaseData<ResponseHospVisitsList>>


    //主页查询
    @GET("api/report/health/weekly/home")
    fun reportHealthWeeklyHome(): Observable<BaseData<ResponseReportHealthWeeklyInfo>>

    /**
     * This returns the same ResponseReportHealthWeeklyInfo model as the parameterless home call,
     * but for the report selected by id.
     */
    @GET("api/report/health/weekly/info")
    fun reportHealthWeeklyInfo(@Query("id") id:Int): Observable<BaseData<ResponseReportHealthWeeklyInfo>>


    /**
     * Past reports page with CommonPage2.
     */
    @POST("api/report/health/weekly/past")
    fun reportHealthWeeklyPast(@Body commonPage2: CommonPage2): Observable<BaseData<ResponseReportHealthWeeklyPast>>
}
