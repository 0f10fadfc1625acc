package com.velbelor.doctors.http.rxhttp.api

import com.allen.library.bean.BaseData
import com.velbelor.doctors.http.rxhttp.request.CheckApp
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 说明：通用接口API
 */
interface CommonApi {

    /**
     * 根据字典Code获取字典值
     * code 测量状态的字典CODE
     */
    @GET("api/dictionary/dictionaryValueByCode")
    fun dictionaryValueByCode(@Query("code") code: String): Observable<BaseData<ResponseMeasureState>>

    /**
     * 删除OSS服务器上的文件
     */
    @POST("api/aliyun/oss/delete")
    fun deleteOssFile(@Body files: ArrayList<String>): Observable<BaseData<String>>
    /**
     * 文件上传接口
     */
    @POST("api/aliyun/oss/uploadFile")
    fun uploadFile(@Body files: ArrayList<String>): Observable<BaseData<String>>
    /**
     * 获取最新版本app
     */
    @POST("api/common/checkApp")
    fun checkApp(@Body checkApp: CheckApp): Observable<BaseData<ResponseCheckApp>>

}
