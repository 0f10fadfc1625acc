package com.velbelor.doctors.http.rxhttp.api

import com.allen.library.bean.BaseData
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgePage
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgePages
import com.velbelor.doctors.http.rxhttp.request.reading.RequestKnowledgeillnessPage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeList
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgePage
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseKnowledgeillnessPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 科普知识
 */
interface ReadingApi {

    //科普知识病症列表
    @POST("api/knowledge/illnessPage")
    fun knowledgeIllnessPage(@Body params: RequestKnowledgeillnessPage):
            Observable<BaseData<ResponseKnowledgeillnessPage>>

    //科普知识目录
    @GET("api/knowledge/list")
    fun knowledgeList():
            Observable<BaseData<ResponseKnowledgeList>>

    //指定知识列表
    @POST("api/knowledge/page")
    fun knowledgePage(@Body params: RequestKnowledgePage):
            Observable<BaseData<ResponseKnowledgePage>>

    //搜索知识列表
    @POST("api/knowledge/page")
    fun knowledgePages(@Body params: RequestKnowledgePages):
            Observable<BaseData<ResponseKnowledgePage>>

}
