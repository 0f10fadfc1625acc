/*
 * Lets the user create, edit or delete a measurement reminder. The reminder has a measure type
 * chosen from four radio buttons, a number of daily measurement times each set through an
 * hour/minute picker, and a set of weekdays. The screen is in edit mode when the launching intent
 * carries a ResponseDetectionRemindFollow: every control is prefilled and the delete button is
 * shown. Otherwise it is in add mode with "every day" preselected. initView builds both pickers
 * and adapters and initData reads the intent and wires the buttons, so initView has to run first.
 * On submit the times are joined into one semicolon-separated string and the selected weekday keys
 * become seven 0/1 flags; the request goes to the presenter's add or edit call, whose callbacks
 * close the screen or toast the error.
 */
package com.velbelor.doctors.ui.navhome.push_remind.monitormind

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDetectionRemindFollow
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter.AddDrugTimeAdapter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.AddMonitorMindPresenter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.AddMonitorMindView
import kotlinx.android.synthetic.main.activity_add_monitor_mind.*

import java.io.Serializable

@CreatePresenter(presenter = [AddMonitorMindPresenter::class])
class AddMonitorMindActivity : AppMvpActivity<AddMonitorMindPresenter>(),
    BaseAdapter.OnItemClickListener, AddMonitorMindView {

    /**
     * Not assigned anywhere in this class, yet every network action below dereferences it with !!,
     * so it must be set before any button is pressed.
     */
    @PresenterVariable
    var addMonitorMindPresenter: AddMonitorMindPresenter? = null

    /**
     * Weekday grid: position 0 is "every day" and positions 1 to 7 are Monday to Sunday, matching
     * the keys the submit handler reads.
     */
    private var adapter: CommonSelectAdapter? = null
    /**
     * Holds one string per daily measurement time; an empty string marks a time not yet picked,
     * which blocks submit.
     */
    private var madd_moreTimeAdapter: AddDrugTimeAdapter? = null

    /**
     * Picker for how many times a day to measure; picking a count rebuilds the time rows.
     */
    private var pvCustomOptions: OptionsPickerView<Any>? = null
    /**
     * Picker for one row's hour and minute, written into the row at clickposition.
     */
    private var pvCustomOptionstime: OptionsPickerView<Any>? = null

    /**
     * Choices 1 to 9 for the number of daily measurements.
     */
    private val pvCustomOptionsdata = ArrayList<String>()
    /**
     * Hour and minute lists with unit labels, shown in the wheels; the lists ending in 1 hold the
     * same values without units, index for index, and build the stored time.
     */
    private val pvCustomOptionsdataleft = ArrayList<String>()
    private val pvCustomOptionsdataright = ArrayList<String>()

    private val pvCustomOptionsdataleft1 = ArrayList<String>()
    private val pvCustomOptionsdataright1 = ArrayList<String>()
    /**
     * Row of the time list that the time picker writes; set in onItemClick before the picker
     * opens.
     */
    private var clickposition = 0

    /**
     * Scratch weekday flags (1 means remind on that day), reset and rebuilt on each submit.
     */
    private var mon: Int = 0
    private var tue: Int = 0
    private var wed: Int = 0
    private var thu: Int = 0
    private var fri: Int = 0
    private var sat: Int = 0
    private var sun: Int = 0
    /**
     * Measure type 1 to 4 from radio buttons rb0 to rb3; stays 1 if nothing is checked.
     */
    private var measure_type = 1

    /**
     * Non-null means edit mode; read from the intent in initData.
     */
    var responseDetectionRemindFollow: ResponseDetectionRemindFollow? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_monitor_mind
    }

    override fun initView() {
        initCustomOptionPicker()
        initCustomOptionPickerTime()
        rcv_add_remind_date.layoutManager = GridLayoutManager(this, 4)
        adapter = CommonSelectAdapter(this)
        adapter!!.setCheckAll(true)
        rcv_add_remind_date.adapter = adapter
        madd_moreTimeAdapter = AddDrugTimeAdapter(this, 1)
        madd_moreTimeAdapter!!.setOnItemClickListener(this)
        rcv_add_more_drug_time.adapter = madd_moreTimeAdapter
        // The listener is installed before the preselection below, so the check calls there also
        // update measure_type.
        rg_measure_type.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb0 -> measure_type = 1
                R.id.rb1 -> measure_type = 2
                R.id.rb2 -> measure_type = 3
                R.id.rb3 -> measure_type = 4
            }
        }
        // Only the values 1 and 2 preselect a button; any other value leaves nothing checked and
        // measure_type at 1.
        if (getInt(MEALTYPE) == 1) {
            rg_measure_type.check(R.id.rb0)
        } else if (getInt(MEALTYPE) == 2) {
            rg_measure_type.check(R.id.rb1)
        }

    }

    override fun initData() {

        // Cast to a nullable type, so starting through the mealType overload leaves this null and
        // the screen in add mode.
        responseDetectionRemindFollow =
            intent.getSerializableExtra(RESPONSEMEASURESTATEITEM) as ResponseDetectionRemindFollow?
        adapter!!.setData(analogData())
        tv_add_monitor_drug_nums.setOnClickListener {//选择次数
            pvCustomOptions!!.show()
        }

        // This button is only visible in edit mode, so the id of the reminder being edited is
        // present when confirm is pressed.
        btn_del_monitor.setOnClickListener {//删除提醒
            MessageDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确认要删除此条监测提醒吗？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this,R.color.tv_sumbit_color))
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this,R.color.tv_cancel_color))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        addMonitorMindPresenter!!.detectionRemindDelete(responseDetectionRemindFollow!!.id.toInt())
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                }).show()
        }

        // Both branches run the same validation and flag building; they differ only in the
        // presenter call and in the id they pass (the existing reminder's id versus 0).
        btn_add_remind_drug.setOnClickListener {

            //这里是编辑
            if (responseDetectionRemindFollow != null) {
                if (madd_moreTimeAdapter!!.data != null && madd_moreTimeAdapter!!.data!!.size >= 1) {
                    // every time is followed by ";", the last one is cut off below
                    val buffer = StringBuffer()
                    // Any empty entry stops the submit, so every row must have a time picked
                    // first.
                    for (time in madd_moreTimeAdapter!!.data!!) {
                        if (time == "") {
                            toast("测量时间不能为空")
                            return@setOnClickListener
                        }
                        buffer.append(time)
                        buffer.append(";")
                    }
                    // Example: rows "8:30" and "12:00" give "8:30;12:00;", and the substring in
                    // the request sends "8:30;12:00".
                    var updateString = buffer.toString()
                    if (adapter!!.selectSet!!.size < 1) {
                        toast("请选择提醒频次")
                        return@setOnClickListener
                    }
                    // The flags are fields, so they are reset here; otherwise a day deselected
                    // since an earlier submit attempt would stay 1.
                    mon = 0
                    tue = 0
                    wed = 0
                    thu = 0
                    fri = 0
                    sat = 0
                    sun = 0
                    // Key 0 sets all seven days and keys 1 to 7 set one day each; for example keys
                    // {1, 3} give mon = 1 and wed = 1, with all others 0.
                    for (i in adapter!!.selectSet) {
                        if (i.key != null && i.key == 0) {
                            mon = 1
                            tue = 1
                            wed = 1
                            thu = 1
                            fri = 1
                            sat = 1
                            sun = 1
                        }
                        if (i.key != null && i.key == 1) {
                            mon = 1
                        }
                        if (i.key != null && i.key == 2) {
                            tue = 1
                        }
                        if (i.key != null && i.key == 3) {
                            wed = 1
                        }
                        if (i.key != null && i.key == 4) {
                            thu = 1
                        }
                        if (i.key != null && i.key == 5) {
                            fri = 1
                        }
                        if (i.key != null && i.key == 6) {
                            sat = 1
                        }
                        if (i.key != null && i.key == 7) {
                            sun = 1
                        }
                    }
                    // Arguments are positional in the constructor's order, with fri before mon and
                    // sat, sun, thu, tue, wed at the end; swapping any of them would give a flag
                    // to another day.
                    addMonitorMindPresenter!!.detectionRemindEdit(
                        RequestDetectionRemindAdd(
                            1, 1, fri, responseDetectionRemindFollow!!.id.toInt()
                            , mon, measure_type,
                            updateString.substring(0, updateString.length - 1), sat,
                            "", sun, thu, tue, wed
                        )
                    )


                } else {
                    toast("请选择每天测量次数")
                }
            } else {
                if (madd_moreTimeAdapter!!.data != null && madd_moreTimeAdapter!!.data!!.size >= 1) {
                    // every time is followed by ";", the last one is cut off below
                    val buffer = StringBuffer()
                    for (time in madd_moreTimeAdapter!!.data!!) {
                        if (time == "") {
                            toast("测量时间不能为空")
                            return@setOnClickListener
                        }
                        buffer.append(time)
                        buffer.append(";")
                    }
                    var updateString = buffer.toString()
                    if (adapter!!.selectSet!!.size < 1) {
                        toast("请选择提醒频次")
                        return@setOnClickListener
                    }
                    mon = 0
                    tue = 0
                    wed = 0
                    thu = 0
                    fri = 0
                    sat = 0
                    sun = 0
                    for (i in adapter!!.selectSet) {
                        if (i.key != null && i.key == 0) {
                            mon = 1
                            tue = 1
                            wed = 1
                            thu = 1
                            fri = 1
                            sat = 1
                            sun = 1
                        }
                        if (i.key != null && i.key == 1) {
                            mon = 1
                        }
                        if (i.key != null && i.key == 2) {
                            tue = 1
                        }
                        if (i.key != null && i.key == 3) {
                            wed = 1
                        }
                        if (i.key != null && i.key == 4) {
                            thu = 1
                        }
                        if (i.key != null && i.key == 5) {
                            fri = 1
                        }
                        if (i.key != null && i.key == 6) {
                            sat = 1
                        }
                        if (i.key != null && i.key == 7) {
                            sun = 1
                        }
                    }
                    // Passes 0 where the edit call passes the reminder id.
                    addMonitorMindPresenter!!.detectionRemindAdd(
                        RequestDetectionRemindAdd(
                            1, 1, fri, 0, mon, measure_type,
                            updateString.substring(0, updateString.length - 1), sat,
                            "", sun, thu, tue, wed
                        )
                    )
                } else {
                    toast("请选择每天测量次数与测量时间")
                    return@setOnClickListener
                }
            }
        }
        // Prefill for edit mode; add mode selects "every day" and hides delete.
        if (responseDetectionRemindFollow != null) {
            btn_del_monitor.visibility = View.VISIBLE
            // Checking a button fires the listener from initView, so measure_type follows
            // remindType; a remindType outside 1 to 4 leaves it at 1.
            if (responseDetectionRemindFollow!!.remindType == 1) {
                rg_measure_type.check(R.id.rb0)
            } else if (responseDetectionRemindFollow!!.remindType == 2) {
                rg_measure_type.check(R.id.rb1)
            } else if (responseDetectionRemindFollow!!.remindType == 3) {
                rg_measure_type.check(R.id.rb2)
            } else if (responseDetectionRemindFollow!!.remindType == 4) {
                rg_measure_type.check(R.id.rb3)
            }
            // The count label and the time rows come from the same list, so three stored times
            // show "3 次" and three prefilled rows.
            tv_day_nums.text = responseDetectionRemindFollow!!.time.size.toString() + " 次"
            madd_moreTimeAdapter!!.setData(responseDetectionRemindFollow!!.time)
            // When all seven days are set, the single "every day" entry is selected; otherwise
            // each set day is selected at its own position.
            if (responseDetectionRemindFollow!!.mon == 1 && responseDetectionRemindFollow!!.tue == 1
                && responseDetectionRemindFollow!!.wed == 1 && responseDetectionRemindFollow!!.thu == 1
                && responseDetectionRemindFollow!!.fri == 1 && responseDetectionRemindFollow!!.sat == 1
                && responseDetectionRemindFollow!!.sun == 1
            ) {
                adapter!!.setSelect(0)
            } else {
                if (responseDetectionRemindFollow!!.mon == 1) {
                    adapter!!.setSelect(1)
                }
                if (responseDetectionRemindFollow!!.tue == 1) {
                    adapter!!.setSelect(2)
                }
                if (responseDetectionRemindFollow!!.wed == 1) {
                    adapter!!.setSelect(3)
                }
                if (responseDetectionRemindFollow!!.thu == 1) {
                    adapter!!.setSelect(4)
                }
                if (responseDetectionRemindFollow!!.fri == 1) {
                    adapter!!.setSelect(5)
                }
                if (responseDetectionRemindFollow!!.sat == 1) {
                    adapter!!.setSelect(6)
                }
                if (responseDetectionRemindFollow!!.sun == 1) {
                    adapter!!.setSelect(7)
                }
            }


        } else {
            adapter!!.setSelect(0)
            btn_del_monitor.visibility = View.GONE
        }

    }

    /**
     * Builds the count picker; its only data is the nine choices above.
     */
    private fun initCustomOptionPicker() {
        pvCustomOptionsdata.add("1")//0
        pvCustomOptionsdata.add("2")//1
        pvCustomOptionsdata.add("3")//2
        pvCustomOptionsdata.add("4")//3
        pvCustomOptionsdata.add("5")//4
        pvCustomOptionsdata.add("6")//5
        pvCustomOptionsdata.add("7")//6
        pvCustomOptionsdata.add("8")//7
        pvCustomOptionsdata.add("9")//8
        //条件选择器初始化，自定义布局
        pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            tv_day_nums.text = pvCustomOptionsdata[options1] + " 次"
            if (pvCustomOptionsdata.get(options1) != "永不提醒!") {
                // Replaces the time list with that many empty rows, discarding times picked
                // earlier; choosing "3" gives three empty rows that must each be picked before
                // submit.
                madd_moreTimeAdapter!!.setData(analogDatanums(pvCustomOptionsdata[options1].toInt()))
            } else {
                madd_moreTimeAdapter!!.clearData()
            }
        })
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle = v.findViewById<TextView>(com.aliyun.vodplayer.R.id.tv_title)
                tvTitle.text = "选择每天测量次数"
                val tvSubmit = v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
                // Submit passes the current wheel positions to the select listener through
                // returnData and then closes; cancel closes without changing anything.
                tvSubmit.setOnClickListener {
                    pvCustomOptions!!.returnData()
                    pvCustomOptions!!.dismiss()
                }
                ivCancel.setOnClickListener { pvCustomOptions!!.dismiss() }
            }
            .isDialog(false)
            .setDecorView(window.decorView.findViewById(android.R.id.content))
            .setOutSideCancelable(false)
            .build()
        pvCustomOptions!!.setPicker(pvCustomOptionsdata)
    }

    /**
     * Returns nums empty strings; for nums below 1 the range is empty, and so is the list.
     */
    private fun analogDatanums(nums: Int): List<String> {
        val dataList = ArrayList<String>()
        for (i in 1..nums)
            dataList.add("")
        return dataList
    }

    /**
     * Builds the hour/minute picker used for each time row.
     */
    private fun initCustomOptionPickerTime() {

        pvCustomOptionsdataright.add("00分")
        pvCustomOptionsdataright.add("15分")
        pvCustomOptionsdataright.add("30分")
        pvCustomOptionsdataright.add("45分")

        pvCustomOptionsdataright1.add("00")
        pvCustomOptionsdataright1.add("15")
        pvCustomOptionsdataright1.add("30")
        pvCustomOptionsdataright1.add("45")

        // Hours 0 to 23 without zero padding, so a stored time reads "8:30" rather than "08:30".
        for (i in 0..23)
            pvCustomOptionsdataleft.add("${i}时")
        for (i in 0..23)
            pvCustomOptionsdataleft1.add("$i")
        //条件选择器初始化，自定义布局
        pvCustomOptionstime = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, _, _ ->

            madd_moreTimeAdapter!!.setItem(
                clickposition,
                pvCustomOptionsdataleft1[options1] + ":" + pvCustomOptionsdataright1[options2]
            )
        })
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle = v.findViewById<TextView>(com.aliyun.vodplayer.R.id.tv_title)
                tvTitle.text = "设置测量时间"
                val tvSubmit = v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvCustomOptionstime!!.returnData()
                    pvCustomOptionstime!!.dismiss()
                }
                ivCancel.setOnClickListener { pvCustomOptionstime!!.dismiss() }
            }
            .isDialog(false)
            .setDecorView(window.decorView.findViewById(android.R.id.content))
            .setOutSideCancelable(false)
            .build()
        // Two wheels, hours and minutes, with no third; the labelled lists are shown while the
        // unit-free lists build the result.
        pvCustomOptionstime!!.setNPicker(
            pvCustomOptionsdataleft,
            pvCustomOptionsdataright,
            null
        )
    }

    /**
     * Labels in the order of the keys the submit handler reads: 0 is every day and 1 to 7 are
     * Monday to Sunday. With a 4-column grid they lay out as two rows.
     */
    private fun analogData(): List<String> {
        val dataList = ArrayList<String>()
        dataList.add("每天")
        dataList.add("周一")
        dataList.add("周二")
        dataList.add("周三")
        dataList.add("周四")
        dataList.add("周五")
        dataList.add("周六")
        dataList.add("周天")
        return dataList
    }


    /**
     * Called when a time row is tapped; storing the position first tells the time picker's
     * listener which row to overwrite.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        clickposition = position
        pvCustomOptionstime!!.show()
    }

    override fun detectionRemindAddFail(errorMsg: String) {
        toast(errorMsg)
    }

    /**
     * After an add, the list screen MonitorMindActivity is started and this one is closed.
     */
    override fun detectionRemindAddSuccess(data: ResponseDetectionRemindAdd) {
        startActivity(MonitorMindActivity::class.java)
        finish()
    }

    /**
     * A successful edit or delete only closes this screen.
     */
    override fun detectionRemindEditSuccess(data: String) {
        finish()
    }

    override fun detectionRemindEditFail(data: String) {
        toast(data)
    }

    override fun detectionRemindDeleteSuccess(data: String) {
        finish()
    }

    override fun detectionRemindGetSuccess(data: ResponseDetectionRemindAdd) {

    }

    /**
     * Two entry points: passing a reminder opens edit mode, and passing a meal type opens add mode
     * with that measure type preselected when it is 1 or 2.
     */
    companion object {
        val RESPONSEMEASURESTATEITEM = "ResponseMeasureStateItem"
        val MEALTYPE = "mealtype"
        fun start(
            context: Context,
            responseDetectionRemindFollow: ResponseDetectionRemindFollow
        ) {
            val intent = Intent(context, AddMonitorMindActivity::class.java)
            // Sent as Serializable, matching the getSerializableExtra read in initData.
            intent.putExtra(RESPONSEMEASURESTATEITEM, responseDetectionRemindFollow as Serializable)
            context.startActivity(intent)
        }

        fun start(
            context: Context,
            mealType: Int
            ) {
            val intent = Intent(context, AddMonitorMindActivity::class.java)
            intent.putExtra(MEALTYPE, mealType)
            context.startActivity(intent)
        }
    }

}
