/*
 * Declares the Retrofit endpoint contract for the home screen and the health-record features:
 * blood glucose and blood pressure records, the measureBfs and measureOthers records, chart data,
 * food recommendations, exercise records and plans, detection and drug reminders, and knowledge
 * posts and event reporting. A Retrofit instance built elsewhere turns each method into an HTTP
 * request. The annotation's relative path is resolved against that instance's base URL, @Query
 * arguments become URL query parameters, and @Body objects are serialized by its converter. The
 * converted reply arrives wrapped in BaseData through an RxJava 2 Observable, and with Retrofit's
 * RxJava adapter the request is sent when that Observable is subscribed. The methods hold no
 * shared state, and nothing in this interface imposes an order of calls.
 */
package com.velbelor.doctors.http.rxhttp.api

import com.allen.library.bean.BaseData
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.CommonPage4
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersPage
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.request.home.RequestGetFoodsHome
import com.velbelor.doctors.http.rxhttp.request.home.RequestMyBluetooth
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.request.navhealth.food.RequestFoodRecommendAdd
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestAddExercise
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordEdit
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.ResponseGetExerciseMessag
import com.velbelor.doctors.http.rxhttp.response.MeasureBfsPage
import com.velbelor.doctors.http.rxhttp.response.MeasureBgsPage
import com.velbelor.doctors.http.rxhttp.response.MeasureBpsPage
import com.velbelor.doctors.http.rxhttp.response.MeasureOthersPage
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfs
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgs
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBps
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOtherEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOthers
import com.velbelor.doctors.http.rxhttp.response.home.NewHomeList
import com.velbelor.doctors.http.rxhttp.response.home.ResponseFoodsHomes
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetRiskConfig
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBgs
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBps
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeKnowledge
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureList
import com.velbelor.doctors.http.rxhttp.response.home.ResponseMyBluetooth
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseDrugRemindPageList
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBfsData
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBgsData
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBpsData
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureOtherData
import com.velbelor.doctors.http.rxhttp.response.navdata.RespouseBgsBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navhealth.ResponseTodayRemindPage
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodReplaceDetails
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseClockCaseList
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendGet
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodRecommendWeightList
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindPage
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindPage
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseAddExercise
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExercisePlanHome
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordGet
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordList
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseGetConsumption
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseGetExerciseGoal
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseNewExercisePreview
import com.velbelor.doctors.http.rxhttp.response.reading.ResponseknowledgeGetDetail
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method returns Observable<BaseData<T>>. Where T is String, the payload is not mapped to
 * any model here, so a caller that needs its fields must parse it itself. Deletes and the status
 * updates use GET with at most an id in the query string. Creates, edits and most paged lists POST
 * a request object.
 */
interface HomeApi {
    /**
     * This is a bare GET with no query parameters and no body. Whatever the server puts in the
     * reply is converted into NewHomeList.
     */
    @GET("api/home/homeList")
    fun newHomeList(): Observable<BaseData<NewHomeList>>

    /**
     *  measureBgsAdd  (血糖)
     */
    @POST("api/measureBgs/add")
    fun measureBgsAdd (@Body requestMeasureBgsAdd: RequestMeasureBgsAdd): Observable<BaseData<ResponseMeasureBgs>>

    /**
     *    measureBgsDelete(删除血糖)
     */
    @GET("api/measureBgs/delete")
    fun measureBgsDelete (@Query("id") id: Int): Observable<BaseData<String>>

    /**
     *    measureBgsEdit(修改血糖)
     */
    @POST("api/measureBgs/edit")
    fun measureBgsEdit (@Body requestMeasureBgsAdd: RequestMeasureBgsAdd ): Observable<BaseData<String>>

    /**
     * measureBgsEditResults(单个血糖探索结果)
     */
    @POST("api/measureBgs/editResults")
    fun measureBgsEditResults (@Body requestMeasureBgsEditResults: RequestMeasureBgsEditResults): Observable<BaseData<ResponseMeasureBgsEditResults>>

    /**
     * Unlike add and editResults, which map their replies into typed models, get declares its
     * payload as String, so the caller receives it unconverted. The id goes into the query string:
     * id 42 requests api/measureBgs/get?id=42.
     */
    @GET("api/measureBgs/get")
    fun measureBgsGet (@Query("id") id:Int): Observable<BaseData<String>>

    /**
     * measureBgsPage(血糖列表)
     */
    @POST("api/measureBgs/page")
    fun measureBgsPage (@Body commonPage: CommonPage): Observable<BaseData<MeasureBgsPage>>

    /**
     * measureBps/add(血压)
     */
    @POST("api/measureBps/add")
    fun measureBpsAdd (@Body requestmeasureBps: RequestmeasureBps): Observable<BaseData<ResponseMeasureBps>>

    /**
     * measureBpsDelete(删除血压)
     */
    @GET("api/measureBps/delete")
    fun measureBpsDelete(@Query("id") id:Int): Observable<BaseData<String>>

    /**
     *    measureBpsEdit(修改血压)
     */
    @POST("api/measureBps/edit")
    fun measureBpsEdit(@Body requestmeasureBps: RequestmeasureBps): Observable<BaseData<String>>

    /**
     *   measureBpsEditResults(单个血压结果)
     */
    @POST("api/measureBps/editResults")
    fun measureBpsEditResults (@Body requestMeasureBpsEditResults: RequestMeasureBpsEditResults): Observable<BaseData<ResponseMeasureBpsEditResults>>

    /**
     * Sends the id to the measureBps get path, and returns the data as a raw String for the
     * caller to parse.
     */
    @GET("api/measureBps/get")
    fun measureBpsGet(@Query("id") id: Int): Observable<BaseData<String>>

    /**
     *   measureBpsPage(血压列表)
     */
    @POST("api/measureBps/page")
    fun measureBpsPage(@Body commonPage: CommonPage): Observable<BaseData<MeasureBpsPage>>

    /**
     * measureBfsAdd(标本)
     */
    @POST("api/measureBfs/add")
    fun measureBfsAdd(@Body requestMeasureBfsAdd: RequestMeasureBfsAdd): Observable<BaseData<ResponseMeasureBfs>>
    /**
     *   measureBfsPage(标本列表)
     */
    @POST("api/measureBfs/page")
    fun measureBfsPage (@Body commonPage: CommonPage): Observable<BaseData<MeasureBfsPage>>
    /**
     * measureOthersAdd(其他的报告上传）
     */
    @POST("api/measureOthers/add")
    fun measureOthersAdd (@Body requestMeasureOthersAdd: RequestMeasureOthersAdd): Observable<BaseData<ResponseMeasureOthers>>
    /**
     *measureOthersDelete(报告删除)
     */
    @GET("api/measureOthers/delete")
    fun measureOthersDelete (@Query("id") id : Int ): Observable<BaseData<String>>


    /**
     * measureOthersEdit(修改其他数据填报)
     */
    @POST("api/measureOthers/edit")
    fun measureOthersEdit (@Body requestMeasureOthersAdd: RequestMeasureOthersAdd): Observable<BaseData<String>>


    /**
     * measureOthersEditResults(其它数据报告结果)
     */
    @POST("api/measureOthers/editResult")
    fun measureOthersEditResults (@Body requestMeasureOtherEditResults: RequestMeasureOtherEditResults): Observable<BaseData<ResponseMeasureOtherEditResults>>


    /**
     * This has the same shape as the Bgs and Bps get calls: the id goes in the query string and
     * the payload stays a String. A typed MeasureOthersPage only comes back from the paged list
     * below.
     */
    @GET("api/measureOthers/get")
    fun measureOthersGet(@Query("id") id: Int): Observable<BaseData<String>>

    /**
     * measureOthersPage(其它数据填报列表)
     */
    @POST("api/measureOthers/page")
    fun measureOthersPage (@Body requestMeasureOthersPage: RequestMeasureOthersPage): Observable<BaseData<MeasureOthersPage>>

    /**
     * measureBgsData(血糖画格式化)
     */
    @GET("api/measure/data/bgs")
    fun measureBgsData (@Query("date") date: String): Observable<BaseData<ResponseMeasureBgsData>>

    /**
     * measureBpsData(血压画格式化)
     */
    @GET("api/measure/data/bps")
    fun measureBpsData (@Query("date") date: String): Observable<BaseData<ResponseMeasureBpsData>>

    /**
     * measureBfsData(标本画格式化)
     */
    @GET("api/measure/data/bfs")
    fun measureBfsData(@Query("date") date: String): Observable<BaseData<ResponseMeasureBfsData>>


    /**
     * othermeasureData（其他数据正常值或者标志正常结果）
     */
    @GET("api/measure/data/others")
    fun measureOtherData(
        @Query("date") date: String,
        @Query("type") type: String
    ): Observable<BaseData<ResponseMeasureOtherData>>


    /**
     * bgsBrokenLineGraph
     */
    @POST("api/measure/data/bgs/brokenLineGraph")
    fun bgsBrokenLineGraph(@Body requestbBrokenLineGraph: RequestbBrokenLineGraph): Observable<BaseData<RespouseBgsBrokenLineGraph>>

    /**
     * brokenLineGraph
     */
    @POST("api/measure/data/bps/brokenLineGraph")
    fun brokenLineGraph(@Body requestbBrokenLineGraph: RequestbBrokenLineGraph): Observable<BaseData<ResponseBrokenLineGraph>>
    /**
     * measureBfsEditResults(标本报告)
     */
    @POST("api/measureBfs/editResults")
    fun measureBfsEditResults(@Body requestMeasureBfsEditResults :RequestMeasureBfsEditResults ): Observable<BaseData<ResponseMeasureBfsEditResults>>

    /**
     * measureBfsGet（标本报告获取数据）、measureBfsEdit （标本编辑）、measureBfsDelete（标本删除）
     */
    @GET("api/measureBfs/get")
    fun measureBfsGet(@Query("id") id :Int): Observable<BaseData<String> >


    /**
     * Deletion is a GET, so the id travels in the URL: id 7 requests api/measureBfs/delete?id=7.
     * Calling it twice sends the same request twice, and how a repeated id is handled is left to
     * the server.
     */
    @GET("api/measureBfs/delete")
    fun measureBfsDelete(@Query("id") id :Int): Observable<BaseData<String> >

    /**
     * Edit reuses RequestMeasureBfsAdd, the add request type, as measureBgsEdit does with its own
     * add type. Only add maps its reply to ResponseMeasureBfs; edit's reply stays a String.
     */
    @POST("api/measureBfs/edit")
    fun measureBfsEdit(@Body requestMeasureBfsAdd: RequestMeasureBfsAdd ): Observable<BaseData<String>>



    /**
     * bgsStatusEdit  当日血糖达标状态更新
     */
    @GET("api/home/bgsStatus/edit")
    fun bgsStatusEdit(): Observable<BaseData<String>>

    /**
     * bpsStatusEdit  当日血压达标状态更新
     */
    @GET("api/home/bpsStatus/edit")
    fun bpsStatusEdit(): Observable<BaseData<String>>

    /**
     * 当日运动达标状态更新
     */
    @GET("api/home/exerciseStatus/edit")
    fun exerciseStatusEdit(): Observable<BaseData<String>>


    /**
     * 知识库
     */
    @GET("api/home/knowledge")
    fun homeKnowledge (
        @Query("pageNum") pageNum :Int,
        @Query("pageSize") pageSize :Int
    ) : Observable<BaseData<ResponseHomeKnowledge>>

    /**
     * Although it sits in HomeApi, this posts to the shared api/common/app/control path. The
     * RequestMyBluetooth body is serialized by the client's converter, and the reply maps to
     * ResponseMyBluetooth.
     */
    @POST("api/common/app/control")
    fun bluetooth (@Body requestbluetooth: RequestMyBluetooth): Observable<BaseData<ResponseMyBluetooth>>


    /**
     * This sends no parameters and leaves the payload as an unparsed String.
     */
    @GET("api/home/filter")
    fun homeFilter() : Observable<BaseData<String>>


    /**
     * The Int type is appended as ?type=<value>, for example type 2 gives api/home/record?type=2.
     * This interface does not define the meaning of each value.
     */
    @GET("api/home/record")
    fun homeRecord(@Query("type") type : Int):Observable<BaseData<String>>

    /**
     * 获取首页的其他数据测量
     */
    @POST("api/home/homeOtherMeasureList")
    fun homeOtherMeasureList(): Observable<BaseData<ResponseHomeOtherMeasureList>>

    /**
     * This posts a RequestFoodRecommendAdd body. Its reply type, ResponseFoodRecommendAdd, differs
     * from the ResponseFoodRecommendGet that foodsRecommendGet returns, so the two models must be
     * kept in step separately.
     */
    @POST("api/foodRecommend/add")
    fun foodsRecommendAdd(@Body recommendAdd : RequestFoodRecommendAdd): Observable<BaseData<ResponseFoodRecommendAdd>>


    /**
     * This reads one recommendation, selected by the id query parameter.
     */
    @GET("api/foodRecommend/get")
    fun foodsRecommendGet(@Query("id") id :Int): Observable<BaseData<ResponseFoodRecommendGet>>


    /**
     * 食谱
     * @param date 日期
     */
    @GET("api/foodRecommend/clockCaseList")
    fun foodsRecommendClockCaseList(@Query("date") date : String): Observable<BaseData<ResponseClockCaseList>>

    /**
     * 食谱换餐
     * 换一换
     * @param foodReplaceDetails
     */
    @POST("api/foodRecommend/updateRecipeReplace")
    fun updateRecipeReplace(@Body foodReplaceDetails: ArrayList<FoodReplaceDetails>): Observable<BaseData<String>>

    /**
     *  食谱替换
     *  @param mealType  餐次
     *
     */
    @GET("api/foodRecommend/foodsReplaceList")
    fun foodsReplaceList(@Query("mealType") mealType:Int, @Query("date") date: String):Observable<BaseData<ResponseFoodsReplaceList>>

    /**
     * This overloads foodsReplaceList above with the parameters swapped, which Kotlin allows
     * because (String, Int) and (Int, String) are distinct signatures. Both hit the same path, but
     * Retrofit adds query parameters in declaration order, so this one sends ?date=…&mealType=….
     * It also leaves the payload as a String instead of ResponseFoodsReplaceList. Positional
     * arguments pick the overload by their types, so swapping them changes which reply type the
     * caller gets.
     */
    @GET("api/foodRecommend/foodsReplaceList")
    fun foodsReplaceList(@Query("date") date: String,@Query("mealType") mealType:Int):Observable<BaseData<String>>


    /**
     * This sends no parameters; the reply is mapped to ResponseFoodRecommendWeightList.
     */
    @GET("api/foodRecommend/list")
    fun foodRecommendList():Observable<BaseData<ResponseFoodRecommendWeightList>>

    /**
     * Unlike the other food reads, which use GET with query parameters, this sends its criteria as
     * a POSTed RequestGetFoodsHome body.
     */
    @POST("api/foodRecommend/getFoodsHome")
    fun getFoodsHome(@Body requestGetFoodsHome: RequestGetFoodsHome): Observable<BaseData<ResponseFoodsHomes>>

    /**
     * 获取风险点最新的数据
     */
    @GET("api/home/getRiskConfig")
    fun getRiskConfig(): Observable<BaseData<ResponseGetRiskConfig>>

    /**
     * 本周血糖记录
     */
    @GET("api/measureBgs/getThisWeekMeasureBgs")
    fun getThisWeekMeasureBgs(): Observable<BaseData<ResponseGetThisWeekMeasureBgs>>

    /**
     * 本周血压记录
     */
    @GET("api/measureBps/getThisWeekMeasureBps")
    fun getThisWeekMeasureBps(): Observable<BaseData<ResponseGetThisWeekMeasureBps>>

    /**
     * 更新运动禁忌提醒状态
     */
    @GET("api/exercise/tabooNoticeStatus/update")
    fun exerciseTabooNoticeStatusuUdate(@Query("planId") planId: Int): Observable<BaseData<String>>

    /**
     * 异常运动获取运动类型
     */
    @GET("api/exercise/getTendency")
    fun getTendency(): Observable<BaseData<String>>

    /**
     * 获取运动目标共享数据显示
     */
    @POST("api/exercise/getExerciseMessag")
    fun getExerciseGoal(@Body responseGetExerciseMessag: ResponseGetExerciseMessag):Observable<BaseData<ResponseGetExerciseGoal>>

    /**
     * 获取运动消耗
     */
    @GET("api/exercise/getConsumption")
    fun getConsumption(@Query("date") date: String,@Query("exerciseDay") exerciseDay: String):Observable<BaseData<ResponseGetConsumption>>

    /**
     *
     *获取首页随访提醒
     */
    @GET("api/remindToday/todayRemindPage")
    fun todayRemindPage():Observable<BaseData<ResponseTodayRemindPage>>

    /**
     * 添加用药提醒记录
     */
    @GET("api/drugRemind/addRemindRecord")
    fun addRemindRecord(@Query("remindId") remindId: Int, @Query("remindTime") remindTime: String):Observable<BaseData<String>>

    /**
     * This parameterless GET returns the home summary of the exercise plan as
     * ResponseExercisePlanHome.
     */
    @GET("api/exercise/plan/home")
    fun exercisePlanHome():Observable<BaseData<ResponseExercisePlanHome>>

    /**
     * Add and get both use ResponseDetectionRemindAdd as their reply type, so a change to that
     * model affects both calls.
     */
    @POST("api/detectionRemind/add")
    fun detectionRemindAdd(@Body requestDetectionRemindAdd: RequestDetectionRemindAdd):Observable<BaseData<ResponseDetectionRemindAdd>>

    /**
     * Edit reuses the add request type but returns only a String, so the caller gets no updated
     * reminder back.
     */
    @POST("api/detectionRemind/edit")
    fun detectionRemindEdit(@Body requestDetectionRemindAdd: RequestDetectionRemindAdd):Observable<BaseData<String>>
    /**
     * This reads back by id the same model that detectionRemindAdd returns.
     */
    @GET("api/detectionRemind/get")
    fun detectionRemindGet(@Query("id") id: Int):Observable<BaseData<ResponseDetectionRemindAdd>>

    /**
     * This records against the reminder given by id via GET. As with the other id-only calls, the
     * query parameter is all that is sent.
     */
    @GET("api/detectionRemind/addRecord")
    fun detectionRemindAddRecord(@Query("id") id: Int):Observable<BaseData<String>>

    /**
     * The id is sent in the query string, as with the other GET deletes.
     */
    @GET("api/detectionRemind/delete")
    fun detectionRemindDelete(@Query("id") id: Int):Observable<BaseData<String>>

    /**
     * The paged listing uses CommonPage2, the same page request type used by drugRemindPage,
     * drugRemindDrugPage and the hospital-visit list in HospVisitsApi.
     */
    @POST("api/detectionRemind/page")
    fun detectionRemindPage(@Body commonPage2: CommonPage2):Observable<BaseData<ResponseDetectionRemindPage>>

    /**
     * Deletion goes through a GET, with only the id query parameter.
     */
    @GET("api/drugRemind/delete")
    fun drugRemindDelete(@Query("id") id: Int):Observable<BaseData<String>>

    /**
     * This takes only the reminder id. The addRemindRecord method above is a separate path that
     * sends remindId and remindTime, so the two are not interchangeable.
     */
    @GET("api/drugRemind/addRemind")
    fun drugRemindAddRemind(@Query("id") id: Int):Observable<BaseData<String>>
    /**
     * This reads by id into ResponseDrugRemindAdd, the same type that drugRemindAdd returns.
     */
    @GET("api/drugRemind/get")
    fun drugRemindGet(@Query("id") id: Int):Observable<BaseData<ResponseDrugRemindAdd>>
    /**
     * The page request is CommonPage2, shared with the detection reminder list.
     */
    @POST("api/drugRemind/page")
    fun drugRemindPage(@Body commonPage2: CommonPage2):Observable<BaseData<ResponseDrugRemindPage>>

    /**
     * This differs from drugRemindPage in both request type (CommonPage4 instead of CommonPage2)
     * and path (pageList instead of page). Its reply model comes from the navcase response
     * package.
     */
    @POST("api/drugRemind/pageList")
    fun drugRemindPageList(@Body commonPage4: CommonPage4):Observable<BaseData<ResponseDrugRemindPageList>>

    /**
     * This creates a drug reminder from the POSTed body and maps the reply to
     * ResponseDrugRemindAdd.
     */
    @POST("api/drugRemind/add")
    fun drugRemindAdd(@Body requestDrugRemindAdd: RequestDrugRemindAdd):Observable<BaseData<ResponseDrugRemindAdd>>

    /**
     * This pages through a drug list with CommonPage2 and maps the result to ResponseLibDrug
     * rather than to a reminder model.
     */
    @POST("api/drugRemind/drugPage")
    fun drugRemindDrugPage(@Body commonPage2: CommonPage2):Observable<BaseData<ResponseLibDrug>>
    /**
     * Edit reuses RequestDrugRemindAdd as its body and returns only a String.
     */
    @POST("api/drugRemind/edit")
    fun drugRemindEdit(@Body requestDrugRemindAdd: RequestDrugRemindAdd):Observable<BaseData<String>>


    /**
     *  运动方案预览
     * @param  type 运动类型
     * @param id   方案id
     */
    @GET("api/exercise/preview")
    fun newExercisePreview(@Query("id")id :  Int ,@Query("type")type : Int): Observable<BaseData<ResponseNewExercisePreview>>

    /**
     * The date argument replaces the {date} segment rather than becoming a query parameter.
     * Retrofit URL-encodes path values by default, so a slash inside the string becomes %2F and
     * stays within one segment. The reply model is the same one exerciseRecordList returns without
     * the segment.
     */
    @GET("api/exercise/record/list/{date}")
    fun exerciseDateRecordList(@Path("date") date : String): Observable<BaseData<ResponseExerciseRecordList>>

    /**
     * 获取历史运动记录
     */
    @GET("api/exercise/record/list")
    fun exerciseRecordList(): Observable<BaseData<ResponseExerciseRecordList>>

    /**
     * 改变运动记录
     */
    @POST("api/exercise/record/edit")
    fun exerciseRecordEdit(@Body requestExerciseRecordEdit: RequestExerciseRecordEdit): Observable<BaseData<String>>

    /**
     * 获取运动记录
     */
    @GET("api/exercise/record/get")
    fun exerciseRecordGet(@Query("id") id : Int): Observable<BaseData<ResponseExerciseRecordGet>>


    /**
     * 添加运动记录
     */
    @POST("api/exercise/record/add")
    fun exerciseRecordAdd(@Body requestExerciseRecordBgsAdd: RequestExerciseRecordAdd): Observable<BaseData<ResponseExerciseRecordAdd>>


    /**
     * 用户自定义运动
     */
    @POST("api/exercise/addExercise")
    fun addExercise(@Body requestAddExercise: RequestAddExercise): Observable<BaseData<ResponseAddExercise>>

    /**
     * 删除运动项目
     */
    @GET("api/exercise/delete")
    fun deleteExercise(@Query("id")id : Int): Observable<BaseData<String>>

    /**
     * 登录事件上报
     */
    @GET("api/user/event/per_login/add")
    fun eventLoginAdd(): Observable<BaseData<String>>

    /**
     * 发送的知识库事件
     */
    @GET("api/knowledge/event/post/add")
    fun eventKnowledge(@Query("postsId")id : Int): Observable<BaseData<String>>

    /**
     * 获取知识详情
     */
    @GET("api/knowledge/get")
    fun knowledgeGetDetail(@Query("id")id : Int): Observable<BaseData<ResponseknowledgeGetDetail>>



}
