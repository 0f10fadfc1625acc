/*
 * Shows the recommended meals for one day across four meal slots. The user can step between nearby
 * days, confirm they ate by the recipe, or swap dishes for the selected slot. The meal-chip
 * adapter holds the single checked slot, and every request sends that slot as a 1-based meal type
 * along with the viewed date in today. Each change of day or slot, each resume and each successful
 * clock-in or swap calls getFoodHome, and getFoodsHomeSuccess then refills the chips, the dish
 * grid, the BMI group and the clock-in controls. Clock-in and replace both open a bottom dialog
 * whose submit calls the presenter; the matching success callback dismisses that dialog and
 * reloads.
 */
package com.velbelor.doctors.ui.navhome.food

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.home.RequestGetFoodsHome
import com.velbelor.doctors.http.rxhttp.request.navhealth.food.RequestFoodRecommendAdd
import com.velbelor.doctors.http.rxhttp.response.WeekDays
import com.velbelor.doctors.http.rxhttp.response.home.ResponseFoodsHomes
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.FoodReplaceDetails
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseClockCaseList
import com.velbelor.doctors.http.rxhttp.response.navhealth.food.ResponseFoodsReplaceList
import com.velbelor.doctors.ui.navhome.adapter.FoodMealTypeAdapter
import com.velbelor.doctors.ui.navhome.food.adapter.FoodItemAdapter
import com.velbelor.doctors.ui.navhome.food.adapter.ReplaceFoodAdapter
import com.velbelor.doctors.ui.navhome.food.mvp.FoodRecommendPresenter
import com.velbelor.doctors.ui.navhome.food.mvp.FoodRecommendView
import com.velbelor.doctors.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_new_food_recommend.*
import java.util.ArrayList

@CreatePresenter(presenter = [FoodRecommendPresenter::class])
class FoodRecommendActivity : AppMvpActivity<FoodRecommendPresenter>(),FoodRecommendView
    ,BaseAdapter.OnItemClickListener{
    // One meal chip. ischeck marks the selected slot, data holds that meal's recommended calories
    // from the last home response (shown as "N卡" and sent as copies for a swap), and isClock
    // records whether that meal is already clocked in.
    data class MealType(var ischeck:Boolean,val name:String,var data:Int,var isClock:Boolean)

    override fun getLayoutId(): Int = R.layout.activity_new_food_recommend

    override fun initView() {

        initHeadTime()

        // Four columns put the four meal chips on one row.
        rcv_food_type.layoutManager = GridLayoutManager(context, 4)
        mAdapter = FoodMealTypeAdapter(context)
        mAdapter!!.setOnItemClickListener(this)
        rcv_food_type.adapter = mAdapter
        // The order fixes the meal type as index + 1, so breakfast is 1 and snacks is 4.
        // getFoodsHomeSuccess writes into indexes 0 to 3 directly, so this list must keep exactly
        // these four entries in this order.
        mAdapter!!.setData(mutableListOf<MealType>().apply {
            add(MealType(true, "早餐",0,false))
            add(MealType(false, "午餐",0,false))
            add(MealType(false, "晚餐",0,false))
            add(MealType(false, "加餐",0,false))
        })

        foodItemAdapter =  FoodItemAdapter(this@FoodRecommendActivity).apply {
                // Only grid items of type 1 open a detail screen; taps on any other type do
                // nothing.
                setOnItemClickListener { recyclerView, itemView, position ->
                    if(foodItemAdapter!!.getItem(position).type == 1){//肉菜
                        MeatFoodDetailActivity.start(context,foodItemAdapter!!.getItem(position).foodsId.toInt())
                    }
                }
        }
        rcv_type_all_food.adapter = foodItemAdapter


        // Every chip is scanned, but only the checked one opens the dialog. For example, with the
        // third chip checked this calls confirmClockInDialog(3, today).
        btn_clock_in.setOnClickListener { ///打卡确认对话框
            for (value in 0 until mAdapter!!.data!!.size){
                val type = value + 1
                if(mAdapter!!.data!![value].ischeck){
                    confirmClockInDialog(type,today)
                }
            }
        }

        tv_replace_food.setOnClickListener { ////替换餐
            for (value in 0 until mAdapter!!.data!!.size){
                val type = value + 1
                if(mAdapter!!.data!![value].ischeck){
                    // The chip's stored calorie value goes in as the third argument, and the
                    // dialog shows it as copies in its header.
                    foodRecommendPresenter!!.foodsReplaceList(type,today,mAdapter!!.data!![value].data)
                }
            }
        }



    }

    override fun initData() {

    }

    // Reloads on every resume, so the screen is rebuilt from the server whenever it returns to the
    // foreground.
    override fun onResume() {
        super.onResume()
        getFoodHome()
    }

    // Requests the home data for the viewed date and the checked slot. It dereferences mAdapter
    // with !!, so initView must have created the chips first.
    fun getFoodHome(){
        for (value in 0 until mAdapter!!.data!!.size){
            val type = value + 1
            if(mAdapter!!.data!![value].ischeck){
                foodRecommendPresenter!!.getFoodsHome(RequestGetFoodsHome(today,type))
            }
        }
    }

    override fun onRightClick(view: View?) {
        super.onRightClick(view)

        // The title bar's right action opens the weight reference screen.
        startActivity(WeightReferenceActivity::class.java)
    }

    // Refreshes the whole screen from one day's response: the totals and BMI, then every chip's
    // calories and clock state, then the dish list and clock-in controls for the checked slot
    // only.
    override fun getFoodsHomeSuccess(data: ResponseFoodsHomes) {
        tv_calorie.text = data.calorie//推荐总热量
        tv_bmi.text = data.bmi

        // Each enabled label checks the radio button at the same index. Because a RadioGroup keeps
        // only one button checked, the last enabled index from 0 to 3 wins. Indexes from 4 up are
        // ignored, and if no label is enabled the previous check stays.
        for (value in 0 until data.bmiLabelVOS.size){
            if(data.bmiLabelVOS[value].enable){
                when(value){
                    0 -> {
                        rg_bmi.check(R.id.rb0)
                    }
                    1 -> {
                        rg_bmi.check(R.id.rb1)
                    }
                    2 ->{
                        rg_bmi.check(R.id.rb2)
                    }
                    3 ->{
                        rg_bmi.check(R.id.rb3)
                    }
                }
            }
        }


        // All four chips take their calorie and clocked values from the response whichever slot is
        // checked, so switching chips later shows current numbers. Only the checked slot's list
        // reaches the dish grid.
        for (value in 0 until mAdapter!!.data!!.size){
            mAdapter!!.data!![0].data = data.breakFastCalorie
            mAdapter!!.data!![1].data = data.lunchFastCalorie
            mAdapter!!.data!![2].data = data.dinnerFastCalorie
            mAdapter!!.data!![3].data = data.snacks1FastCalorie

            mAdapter!!.data!![0].isClock = data.breakfast//早餐
            mAdapter!!.data!![1].isClock = data.lunch
            mAdapter!!.data!![2].isClock = data.dinner
            mAdapter!!.data!![3].isClock = data.snacks

            if(mAdapter!!.data!![value].ischeck){
                when(value){
                    0 -> {
                        foodItemAdapter!!.setData(data.breakfastList)
                    }
                    1 -> {
                        foodItemAdapter!!.setData(data.lunchList)
                    }
                    2 ->{
                        foodItemAdapter!!.setData(data.dinnerList)
                    }
                    3 ->{
                        foodItemAdapter!!.setData(data.snacksList1)
                    }
                }

            }
        }
        // Redraws the chips so the new calorie figures and clocked marks show.
        mAdapter?.notifyDataSetChanged()



        for (value in 0 until mAdapter!!.data!!.size){
            if(mAdapter!!.data!![value].ischeck){
                // Reads the value just written above, so the label matches this response rather
                // than the cached one set in onItemClick.
                tv_type_calorie.text = "${mAdapter!!.data!![value].data}卡"
                when(value) {
                    0 -> {
                        tv_meeltype_desc.text = "早餐需摄入"
                        // With the meal's permission flag set, the button is enabled and labelled
                        // first. The day comparison below then decides what shows: on the real
                        // current day, the done row if breakfast is already clocked and the button
                        // otherwise; on a past day, the bottom container is hidden; on a future
                        // day, the container shows but both the button and the done row are
                        // hidden.
                        if(data.foodPushCardDetailVO.apBreakfast){
                            btn_clock_in.isEnabled = true
                            btn_clock_in.text = "已根据菜谱饮食"
                            btn_clock_in.visibility = View.VISIBLE
                            if(todayIndex == nowtodayIndex){
                                if(data.breakfast){
                                    btn_clock_in.visibility = View.GONE
                                    rl_clock_on_over.visibility =  View.VISIBLE
                                }else{
                                    btn_clock_in.visibility = View.VISIBLE
                                    rl_clock_on_over.visibility = View.GONE
                                }
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE

                            }else if(todayIndex < nowtodayIndex){//小于
                                ll_bottom_replace_clock_in.visibility = View.GONE
                            }else{
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE
                                btn_clock_in.visibility = View.GONE
                                rl_clock_on_over.visibility = View.GONE
                            }

                        }else{
                            // Without permission, the button stays visible but disabled, and its
                            // text is the time from breakfastClock followed by the suffix. This
                            // applies whatever day is viewed.
                            btn_clock_in.isEnabled = false
                            btn_clock_in.text = "${data.breakfastClock}才能操作"
                            btn_clock_in.visibility = View.VISIBLE
                            rl_clock_on_over.visibility = View.GONE
                        }
                    }
                    // Same rules as breakfast, using apLunch, lunch and lunchClock.
                    1 -> {
                        tv_meeltype_desc.text = "午餐需摄入"
                        if(data.foodPushCardDetailVO.apLunch){//有权限

                            btn_clock_in.isEnabled = true
                            btn_clock_in.text = "已根据菜谱饮食"
                            btn_clock_in.visibility = View.VISIBLE

                            if(todayIndex == nowtodayIndex){
                                if(data.lunch){
                                    btn_clock_in.visibility = View.GONE
                                    rl_clock_on_over.visibility = View.VISIBLE
                                }else{
                                    btn_clock_in.visibility = View.VISIBLE
                                    rl_clock_on_over.visibility = View.GONE
                                }
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE

                            }else if(todayIndex < nowtodayIndex){//小于
                                ll_bottom_replace_clock_in.visibility = View.GONE
                            }else{
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE
                                btn_clock_in.visibility = View.GONE
                                rl_clock_on_over.visibility = View.GONE
                            }
                        }else{
                            btn_clock_in.isEnabled = false
                            btn_clock_in.text = "${data.lunchClock}才能操作"
                            btn_clock_in.visibility = View.VISIBLE
                            rl_clock_on_over.visibility = View.GONE
                        }
                    }
                    // Same rules as breakfast, using apDinner, dinner and dinnerClock.
                    2 -> {
                        tv_meeltype_desc.text = "晚餐需摄入"
                        if(data.foodPushCardDetailVO.apDinner){
                            btn_clock_in.isEnabled = true
                            btn_clock_in.visibility = View.VISIBLE
                            btn_clock_in.text = "已根据菜谱饮食"
                            if(todayIndex == nowtodayIndex){
                                if(data.dinner){
                                    btn_clock_in.visibility = View.GONE
                                    rl_clock_on_over.visibility = View.VISIBLE
                                }else{
                                    btn_clock_in.visibility = View.VISIBLE
                                    rl_clock_on_over.visibility = View.GONE
                                }
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE

                            }else if(todayIndex < nowtodayIndex){//小于
                                ll_bottom_replace_clock_in.visibility = View.GONE
                            }else{
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE
                                btn_clock_in.visibility = View.GONE
                                rl_clock_on_over.visibility = View.GONE
                            }
                        }else{
                            btn_clock_in.isEnabled = false
                            btn_clock_in.text = "${data.dinnerClock}才能操作"
                            btn_clock_in.visibility = View.VISIBLE
                            rl_clock_on_over.visibility = View.GONE
                        }
                    }
                    3 -> {
                        tv_meeltype_desc.text = "加餐需摄入"
                        // For snacks the button is hidden first, and the branches below show it
                        // where needed.
                        btn_clock_in.visibility = View.GONE

                        // Snacks use foodPushCardDetailVO.snacks as the permission flag,
                        // data.snacks as the clocked state and snack1Clock for the disabled text.
                        if(data.foodPushCardDetailVO.snacks){
                            btn_clock_in.isEnabled = true
                            btn_clock_in.text = "已根据菜谱饮食"
                            if(todayIndex == nowtodayIndex){
                                if(data.snacks){
                                    btn_clock_in.visibility = View.GONE
                                    rl_clock_on_over.visibility = View.VISIBLE
                                }else{
                                    btn_clock_in.visibility = View.VISIBLE
                                    rl_clock_on_over.visibility = View.GONE
                                }
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE

                            }else if(todayIndex < nowtodayIndex){//小于
                                ll_bottom_replace_clock_in.visibility = View.GONE
                            }else{
                                ll_bottom_replace_clock_in.visibility = View.VISIBLE
                                btn_clock_in.visibility = View.GONE
                                rl_clock_on_over.visibility = View.GONE
                            }

                        }else{
                            btn_clock_in.isEnabled = false
                            btn_clock_in.text = "${data.snack1Clock}才能操作"
                            btn_clock_in.visibility = View.VISIBLE
                            rl_clock_on_over.visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    ///修改食谱饮食后调用成功
    override fun foodsRecommendAdd() {
        for (value in 0 until mAdapter!!.data!!.size){
            val type = value + 1
            // These isClock values come from the last home response, from before this clock-in.
            // The reload at the end refreshes them. Any two of the first three meals clocked shows
            // the congratulation once and skips the per-meal toasts, and snacks (type 4) have no
            // toast.
            if(mAdapter!!.data!![0].isClock && mAdapter!!.data!![1].isClock){
                toast("恭喜您，今日饮食很健康")
                break
            }
            if(mAdapter!!.data!![0].isClock && mAdapter!!.data!![2].isClock){
                toast("恭喜您，今日饮食很健康")
                break
            }
            if(mAdapter!!.data!![1].isClock && mAdapter!!.data!![2].isClock){
                toast("恭喜您，今日饮食很健康")
                break
            }
            if(mAdapter!!.data!![value].ischeck){
                when(type) {
                    1 -> {
                        toast("早餐目标已完成")
                    }
                    2 -> {
                        toast("午餐目标已完成")
                    }
                    3 -> {
                        toast("晚餐目标已完成")
                    }
                }

            }
        }
        // Submit in the clock-in dialog leaves it open, so it is closed here once the clock-in
        // succeeds. The reload then picks up the new clocked state.
        commonClockDialog?.dismiss()
        getFoodHome()
    }

    override fun foodsRecommendClockCaseListSuccess(data: ResponseClockCaseList) {

    }

    // mealType and copies arrive with the list and are used only for the dialog header.
    override fun foodsReplaceListSuccess(data: ResponseFoodsReplaceList, mealType: Int,copies:Int) {
        replaceFoodDialog(mealType,data,copies)
    }

    override fun updateRecipeReplaceSuccess() {

        // The OK button in the replace dialog does not close it, so it is dismissed here after the
        // swap succeeds.
        commonConfirmDialog?.dismiss()
        for (value in 0 until mAdapter!!.data!!.size){
            if(mAdapter!!.data!![value].ischeck){
                when(value) {
                    0 -> {
                        toast("早餐替换成功")
                    }
                    1 -> {
                        toast("午餐替换成功")
                    }
                    2 -> {
                        toast("晚餐替换成功")
                    }
                    3 -> {
                        toast("加餐替换成功")
                    }
                }
            }
        }
        getFoodHome()
    }

    ///餐次
    fun dialogFoodsRecommendClockCaseAdd(mealType:Int,mealTime:String){

        // Sends the clock-in for the given meal type with the viewed date as mealTime.
        foodRecommendPresenter!!.foodsRecommendAdd(RequestFoodRecommendAdd(1,mealTime,mealType,""))

    }

    // Meal chips. The single checked entry decides the meal type for every request.
    private var mAdapter: FoodMealTypeAdapter? = null
    // Rebuilt each time the replace dialog is shown; OK reads the user's choices from it.
    private var replaceFoodAdapter: ReplaceFoodAdapter? = null
    // Holds the replace-food dialog, closed by its close icon or by updateRecipeReplaceSuccess.
    private var commonConfirmDialog: BaseDialog? = null
    // Holds the clock-in confirm dialog, closed by Cancel or by foodsRecommendAdd.
    private var commonClockDialog: BaseDialog? = null
    private var foodItemAdapter: FoodItemAdapter? = null
    // Acts like a radio group: exactly the tapped chip is checked. Its cached calories show at
    // once, then a reload replaces them with fresh values.
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

        for (value in 0 until mAdapter!!.data!!.size){
            mAdapter!!.data!![value].ischeck = value == position
            if(mAdapter!!.data!![value].ischeck){
                tv_type_calorie.text = "${mAdapter!!.data!![value].data}卡"
            }
        }
        mAdapter!!.notifyDataSetChanged()
        getFoodHome()
    }

    // Never assigned in this class, and every presenter call dereferences it with !!.
    @PresenterVariable
    private var foodRecommendPresenter: FoodRecommendPresenter? = null

    /**
     *   打卡确认对话框
     */
    private fun confirmClockInDialog(mealType:Int,mealTime:String) {

        // Meal types outside 1 to 4 get an empty prompt.
        val type = when(mealType){
            1 -> "是否已根据早餐菜谱饮食？"
            2 -> "是否已根据午餐菜谱饮食？"
            3 -> "是否已根据晚餐菜谱饮食？"
            4 -> "是否已根据加餐菜谱饮食？"
            else -> ""
        }

        // Submit only sends the request and leaves the dialog open; foodsRecommendAdd dismisses it
        // after success.
        commonClockDialog = BaseDialog.Builder<BaseDialog>(activity)
            // 设置布局id
            .setContentView(R.layout.common_custom_confirm_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(R.id.tv_title, "")
            .setText(R.id.describe_text_et, type)
            .setText(R.id.btn_result_cancel, "取消")
            .setOnClickListener(R.id.btn_result_cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .setOnClickListener(R.id.btn_result_submit) { dialog, _ ->
                dialogFoodsRecommendClockCaseAdd(mealType,mealTime)
            }
            .addOnShowListener {
            }
            .create()
        commonClockDialog?.show()
    }


    // Date string of the day being viewed; every request sends this.
    private var today:String = ""//今日
    fun getToday() = today
    fun setToday(today:String){
        this.today = today
    }
    // Position of the viewed day in allTimeWeekDays. Stepping changes it by one, between 0 and 4.
    private var todayIndex = 0//今日
    fun getTodayIndex() = todayIndex
    fun setTodayIndex(todayIndex:Int){
        this.todayIndex = todayIndex
    }

    // Position of the real current date, set once in initHeadTime. Comparing todayIndex with it
    // tells past, today and future apart.
    private var nowtodayIndex = 0//实际今日
    fun getNowtodayIndex() = nowtodayIndex
    fun setNowtodayIndex(nowtodayIndex:Int){
        this.nowtodayIndex = nowtodayIndex
    }

    private var arrweekdays: Array<String>? = null
    fun getArrweekdays() = arrweekdays
    fun setArrweekdays(arrweekdays:Array<String>?){
        this.arrweekdays = arrweekdays
    }

    private var allTimeWeekDays: ArrayList<WeekDays>? = null
    fun getAllTimeWeekDays() = allTimeWeekDays
    fun setAllTimeWeekDays(allTimeWeekDays:ArrayList<WeekDays>?){
        this.allTimeWeekDays = allTimeWeekDays
    }


    // Finds the current date in the day list and starts both indexes there. If no entry matches,
    // both stay 0 and tv_today keeps its layout text.
    fun initHeadTime(){
        today = TimeUtils.getNowTimes()
        allTimeWeekDays = TimeUtils.getAllDays(today) as ArrayList<WeekDays>

        for (value in allTimeWeekDays!!.indices){
            if(today == allTimeWeekDays!![value].time){
                todayIndex = value
                nowtodayIndex = value
                today = allTimeWeekDays!![value].time
                tv_today.text = "${allTimeWeekDays!![value].time} ${allTimeWeekDays!![value].weekday}"
            }
        }

        tv_previous_day.setOnClickListener {///前一天
            // Index 0 is the first reachable day, so a further step back only shows the warning.
            if(todayIndex == 0){
                customWarnToast("仅支持查看两天前和两天后的记录")
                return@setOnClickListener
            }
            todayIndex--
            todayIndex = todayIndex
            tv_today.text = "${allTimeWeekDays!![todayIndex].time} ${allTimeWeekDays!![todayIndex].weekday}"
            today = allTimeWeekDays!![todayIndex].time
            // Restyles the arrows and buttons for the new index before reloading. The response
            // later sets btn_clock_in again, so its visibility rules have the last word on that
            // button.
            timeClock()
            getFoodHome()
        }
        tv_next_day.setOnClickListener {///后一天
            // Index 4 is treated as the last reachable day.
            if(todayIndex == 4){
                customWarnToast("仅支持查看两天前和两天后的记录")
                return@setOnClickListener
            }
            todayIndex++
            todayIndex = todayIndex
            tv_today.text = "${allTimeWeekDays!![todayIndex].time} ${allTimeWeekDays!![todayIndex].weekday}"
            today = allTimeWeekDays!![todayIndex].time
            timeClock()
            getFoodHome()
        }
    }



    // Lets the user pick one replacement per dish group and sends all the picks together.
    private fun replaceFoodDialog(mealType: Int,data:ResponseFoodsReplaceList,copies:Int) {

        commonConfirmDialog = BaseDialog.Builder<BaseDialog>(activity)
            // 设置布局id
            .setContentView(R.layout.dialog_replace_food)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(R.id.tv_title, "替换食谱")
            .setOnClickListener(R.id.tv_ok) { dialog, _ ->
                val replaceList = arrayListOf<FoodReplaceDetails>()
                // From each group only the first checked option is taken. Groups with a null list,
                // or with no option checked, add nothing, so the list may be shorter than the
                // number of groups or even empty.
                for (value in 0 until replaceFoodAdapter!!.data!!.size){
                    if(replaceFoodAdapter!!.data!![value].foodReplaceDetailsList != null){
                        for (index in 0 until replaceFoodAdapter!!.data!![value].foodReplaceDetailsList!!.size){
                            if(replaceFoodAdapter!!.data!![value].foodReplaceDetailsList!![index].isCheck){
                                replaceList.add(replaceFoodAdapter!!.data!![value].foodReplaceDetailsList!![index])
                                break
                            }
                        }
                    }
                }
                foodRecommendPresenter!!.updateRecipeReplace(replaceList)
            }
            .addOnShowListener {
                // The close icon is wired on show, because the dialog builder here only sets click
                // listeners for tv_ok.
                it?.findViewById<ImageView>(R.id.iv_dialog_close)?.setOnClickListener {
                    commonConfirmDialog?.dismiss()
                }
                when(mealType){
                    1 -> {
                        it?.findViewById<TextView>(R.id.tv_meal_type_desc)?.text = "早餐"
                    }
                    2 -> {
                        it?.findViewById<TextView>(R.id.tv_meal_type_desc)?.text = "午餐"
                    }
                    3 -> {
                        it?.findViewById<TextView>(R.id.tv_meal_type_desc)?.text = "晚餐"
                    }
                    4 -> {
                        it?.findViewById<TextView>(R.id.tv_meal_type_desc)?.text = "加餐"
                    }
                }

                // copies is the chip's calorie value passed in from the replace request.
                it?.findViewById<TextView>(R.id.tv_meal_type_copies)?.text = " （建议${copies}卡）"


                // A new adapter is created and filled on every show, so picks from an earlier
                // dialog do not carry over.
                replaceFoodAdapter =  ReplaceFoodAdapter(this)
                it?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_meal_type_data)?.adapter =replaceFoodAdapter
                replaceFoodAdapter!!.setData(data)

            }
            .create()
        commonConfirmDialog?.show()
    }


    // Sets the controls and the two arrows for the viewed day. Arrow styles are only fully reset
    // in the today branch; stepping moves one day at a time, so moving between past and future
    // always passes through today.
    fun timeClock(){
        // On a past day, clock-in and replace are both hidden. At the first day, the previous
        // arrow and its text turn lighter to show the end.
        if(todayIndex < nowtodayIndex){
            btn_clock_in.visibility = View.GONE
            tv_replace_food.visibility = View.GONE
            if(todayIndex == 0){
                btn_clock_in.visibility = View.GONE
                tv_previous_day.setTextColor(Color.parseColor("#33000000"))
                img_previous_day.setImageResource(R.drawable.food_left_back_ic2)
            }else{
                tv_previous_day.setTextColor(Color.parseColor("#99000000"))
                img_previous_day.setImageResource(R.drawable.food_left_back_ic1)
            }
        }else if(todayIndex == nowtodayIndex){
            // On the real current day both actions show and both arrows return to their normal
            // style.
            btn_clock_in.visibility = View.VISIBLE
            tv_replace_food.visibility = View.VISIBLE
            tv_previous_day.setTextColor(Color.parseColor("#99000000"))
            tv_next_day.setTextColor(Color.parseColor("#99000000"))
            img_previous_day.setImageResource(R.drawable.food_left_back_ic1)
            img_next_day.setImageResource(R.drawable.food_right_back_ic1)
        }else if(todayIndex > nowtodayIndex){
            // On a future day only clock-in is hidden; replace keeps its last visibility. At index
            // 4 the next arrow turns lighter.
            btn_clock_in.visibility = View.GONE
            if(todayIndex == 4){
                btn_clock_in.visibility = View.GONE
                tv_next_day.setTextColor(Color.parseColor("#33000000"))
                img_next_day.setImageResource(R.drawable.food_right_back_ic2)
            }else{
                tv_next_day.setTextColor(Color.parseColor("#99000000"))
                img_next_day.setImageResource(R.drawable.food_right_back_ic1)
            }
        }
    }
}
