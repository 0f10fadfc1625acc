/*
 * Lets the user build a medication reminder and sends it to the presenter as a new reminder or as
 * an edit of an existing one. A reminder holds one or more drugs, each with a dose and a unit, a
 * number of daily intake times, and the weekdays it repeats on. initView creates three wheel
 * pickers and three list adapters and wires the buttons; initData then fills the adapters and,
 * when a saved reminder came in through the intent, switches the form to edit mode. The pickers
 * write their choices into the adapters, and the submit button reads everything back out of them.
 * Two fields carry state between steps: the last tapped row index tells a picker callback which
 * row to update, and a non-null responseDrugRemindFollow selects edit mode for submit and delete.
 */
package com.velbelor.doctors.ui.navhome.push_remind.drugremind

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseDrugRemindPageList
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.DrugParticularsVOS
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.DrugRemindSublistVO
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseDrugRemindFollow
import com.velbelor.doctors.http.rxhttp.response.navhealth.remind.ResponseLibDrug
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter.AddDrugTimeAdapter
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.adapter.AddDrugTypeNameAdapter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.AddRemindDrugPresenter
import com.velbelor.doctors.ui.navhome.push_remind.mvp.AddRemindDrugView

/**
 * The activity is its own click listener for the time list (item clicks) and for the drug list
 * (child clicks). It is also the view that the presenter reports request results to.
 */
@CreatePresenter(presenter = [AddRemindDrugPresenter::class])
class AddRemindDrugActivity : AppMvpActivity<AddRemindDrugPresenter>(),
    BaseAdapter.OnItemClickListener,
    BaseAdapter.OnChildClickListener,
    AddRemindDrugView {

    override fun getLayoutId(): Int {
        return com.velbelor.doctors.R.layout.activity_add_remind_drug
    }

    // 设置服药次数选择器
    private var pvCustomOptions: OptionsPickerView<*>? = null
    /**
     * Wheel values "1" to "9" for the number of daily intake times. The chosen string is parsed
     * back to an Int to size the time list.
     */
    private val pvCustomOptionsdata = java.util.ArrayList<String>()

    private var pvCustomOptionsdose: OptionsPickerView<*>? = null
    /**
     * Whole-number part of the dose, "0" to "100". It is joined with the fractional column and
     * parsed as a Double.
     */
    private val pvCustomOptionsdata_dose_left = java.util.ArrayList<String>()
    /**
     * Fractional strings that are appended to the whole part, e.g. "2" + ".25" gives 2.25.
     */
    private val pvCustomOptionsdata_dose_center = java.util.ArrayList<String>()

    /**
     * Unit names. The chosen one is stored as text in the row's dosageUnit.
     */
    private val pvCustomOptionsdata_dose_right = java.util.ArrayList<String>()


    private var pvCustomOptionstime: OptionsPickerView<*>? = null
    /**
     * Hour labels with a 时 suffix, used only for display on the wheel.
     */
    private val pvCustomOptionsdataleft = java.util.ArrayList<String>()
    /**
     * Minute labels with a 分 suffix, used only for display, in quarter-hour steps.
     */
    private val pvCustomOptionsdataright = java.util.ArrayList<String>()
    /**
     * Suffix-free copies of the two display lists, indexed by the same wheel positions, so the
     * chosen time can be stored as "H:MM".
     */
    private val pvCustomOptionsdataleft1 = java.util.ArrayList<String>()
    private val pvCustomOptionsdataright1 = java.util.ArrayList<String>()


    /**
     * Drug library entries flattened from the presenter's drug page. The field is null until that
     * answer arrives, so rows created earlier get an empty list and are filled in later by
     * drugRemindDrugPageSuccess.
     */
    private var drugParticularsVOS: List<DrugParticularsVOS>? = null

    private var listenForChanges: Boolean = false
    /**
     * Row of the drug list whose dose picker is open. onChildClick sets it before show(), and the
     * dose callback reads it.
     */
    private var clickDosePosePosition = 0
    /**
     * Slot of the time list whose time picker is open. It is set in onItemClick before the picker
     * is shown.
     */
    private var clickposition = 0
    /**
     * Weekday flags: 1 when the reminder repeats on that day, 0 otherwise. They are cleared and
     * rebuilt from the weekday selection on every submit, then passed into the request.
     */
    private var mon: Int = 0
    private var tue: Int = 0
    private var wed: Int = 0
    private var thu: Int = 0
    private var fri: Int = 0
    private var sat: Int = 0
    private var sun: Int = 0

    // 每周提醒日期的选择adapter
    private var adapter: CommonSelectAdapter? = null

    // 每天次数的 服药时间的选择adapter
    private var madd_moreTimeAdapter: AddDrugTimeAdapter? = null

    //  多药品名称
    private var maddDrugTypeNameAdapter: AddDrugTypeNameAdapter? = null

    @PresenterVariable
    var addRemindDrugPresenter: AddRemindDrugPresenter? = null

    /**
     * Saved reminder handed in through the intent. When it is non-null, the screen is in edit
     * mode: the delete button shows, the form is prefilled, and submit calls drugRemindEdit
     * instead of drugRemindAdd. Its string id is parsed to Int for both edit and delete.
     */
    var responseDrugRemindFollow: ResponseDrugRemindFollow? = null
    /**
     * The pickers are built first because the click listeners wired below call show() on them
     * through !!.
     */
    override fun initView() {
        // 初始化剂量选择器
        initCustomOptionPickerDose()
        initCustomOptionPicker()

        initCustomOptionPickerTime()

        // Tapping the count bar opens the 1–9 picker. Its callback replaces the time list with
        // that many empty slots.
        findViewById<SettingBar>(R.id.sb_add_remind_drug_nums).setOnClickListener {
            pvCustomOptions!!.show()
        }

        // Four columns lay the eight choices ("每天" plus seven weekdays) out in two rows.
        findViewById<RecyclerView>(R.id.rcv_add_remind_date).layoutManager = GridLayoutManager(this, 4)
        adapter = CommonSelectAdapter(this)
        adapter!!.setCheckAll(true)
        findViewById<RecyclerView>(R.id.rcv_add_remind_date).setAdapter(adapter)


        // 设置 服药的时间adapter
        madd_moreTimeAdapter = AddDrugTimeAdapter(this)
        // Tapping a time slot goes to onItemClick, which remembers the slot and opens the time
        // picker.
        madd_moreTimeAdapter!!.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rcv_add_more_drug_time).adapter = madd_moreTimeAdapter

        //  添加药品类型的点击事件
        maddDrugTypeNameAdapter = AddDrugTypeNameAdapter(this)
        // Three child views in each drug row are routed to onChildClick: library lookup, dose
        // picker and row removal.
        maddDrugTypeNameAdapter!!.setOnChildClickListener(R.id.tv_show_lib_drug, this)
        maddDrugTypeNameAdapter!!.setOnChildClickListener(R.id.sb_add_drug_dose_nums, this)
        maddDrugTypeNameAdapter!!.setOnChildClickListener(R.id.tv_del_type_name, this)
        findViewById<RecyclerView>(R.id.rcv_add_more_drug_type_name).adapter = maddDrugTypeNameAdapter

        findViewById<AppCompatButton>(R.id.btn_add_drug_type_name).setOnClickListener {
            // Appends one blank row, built by analogDataDrugType.
            maddDrugTypeNameAdapter!!.addData(analogDataDrugType())
        }

        findViewById<AppCompatTextView>(R.id.btn_del_monitor).setOnClickListener {
            MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确认删除本次用药提醒吗？")
                .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // The button is only visible in edit mode, where responseDrugRemindFollow
                        // is set. The reminder is deleted by its id parsed to Int, and
                        // drugRemindDeleteSuccess closes the screen.
                        addRemindDrugPresenter!!.drugRemindDelete(Integer.parseInt(responseDrugRemindFollow!!.id))

                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }
        // Submit validates the form and builds one request. Any failed check shows a toast and
        // returns from the listener without calling the presenter. Both branches encode every list
        // as a ";"-joined string.
        findViewById<AppCompatButton>(R.id.btn_add_remind_drug).setOnClickListener {

            if (responseDrugRemindFollow != null) {
                // 进入这里代表是编辑状态
                var drugName = StringBuffer()
                var drugId = StringBuffer()
                var drugDose = StringBuffer()
                var drugDoseUnit = StringBuffer()
                maddDrugTypeNameAdapter!!.getData()
                if (maddDrugTypeNameAdapter!!.getData().isNullOrEmpty()) {
                    toast("药品名称不能为空")
                    return@setOnClickListener
                }
                // For each drug row, a blank name or a dosage of exactly 0.0 aborts the submit.
                // Otherwise name, dose, unit and id are each appended with a trailing ";".
                // Example: rows (A, 2.5, 瓶) and (B, 1.0, 粒/片/袋) give "A;B;", "2.5;1.0;" and
                // "瓶;粒/片/袋;".
                for (i in 0..maddDrugTypeNameAdapter!!.getData()!!.size - 1) {
                    if (maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsName == "") {
                        toast("药品名称不能为空")
                        return@setOnClickListener
                    }
                    drugName.append(maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsName)
                        .append(";")
                    if (maddDrugTypeNameAdapter!!.getData()!![i].dosage == 0.0) {
                        toast("药品剂量不能为空")
                        return@setOnClickListener
                    }
                    drugDose.append(maddDrugTypeNameAdapter!!.getData()!![i].dosage).append(";")
                    drugDoseUnit.append(maddDrugTypeNameAdapter!!.getData()!![i].dosageUnit)
                        .append(";")
                    // A missing library id is written as an empty string, which keeps the id list
                    // aligned with the names. For example, a library drug with id 5 followed by a
                    // typed drug gives "5;;".
                    drugId.append(
                        if (maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsId == null) "" else
                            maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsId
                    )
                        .append(";")
                }
                var timearray = StringBuffer()
                // The time list must hold at least one entry. Slots left "" by the count picker
                // are rejected in the loop below.
                if (madd_moreTimeAdapter!!.getData() == null) {
                    toast("请选择每天监测次数")
                    return@setOnClickListener
                } else if (madd_moreTimeAdapter!!.getData()!!.size < 1) {
                    toast("请选择每天监测次数")
                    return@setOnClickListener
                }
                for (j in 0..madd_moreTimeAdapter!!.getData()!!.size - 1) {
                    if (madd_moreTimeAdapter!!.getData()!![j].equals("")) {
                        toast("测量时间不能为空")
                        return@setOnClickListener
                    }
                    timearray.append(madd_moreTimeAdapter!!.getData()!![j]).append(";")
                }
                val dopage = drugDose.toString()
                val dopageUnit = drugDoseUnit.toString()
                val drugparticularsid = drugId.toString()
                val drugparticularname = drugName.toString()
                val time = timearray.toString()
                // At least one weekday choice must be selected.
                val dateresult = adapter!!.getSelectSet()!!
                if (dateresult.size < 1) {
                    toast("请选择提醒频次")
                    return@setOnClickListener
                }
                // The flags are cleared first so that days deselected since an earlier attempt do
                // not stay set.
                mon = 0
                tue = 0
                wed = 0
                thu = 0
                fri = 0
                sat = 0
                sun = 0

                // The keys are positions in the analogData list: 0 ("每天") sets all seven flags,
                // and 1 to 7 set Monday through Sunday. Selecting 每天 and 周三 together still yields
                // all seven flags.
                val it: MutableIterator<*> = adapter!!.getSelectSet()!!.entries.iterator()
                while (it.hasNext()) {
                    val map =
                        it.next() as Map.Entry<Int?, Any?>

                    // 点中的是 每天
                    if (map.key != null && map.key == 0) {
                        mon = 1
                        tue = 1
                        wed = 1
                        thu = 1
                        fri = 1
                        sat = 1
                        sun = 1
                    }
                    // 点中的是 周一
                    if (map.key != null && map.key == 1) {
                        mon = 1
                    }
                    // 点中的是 周二
                    if (map.key != null && map.key == 2) {
                        tue = 1
                    }
                    // 点中的是 周三
                    if (map.key != null && map.key == 3) {
                        wed = 1
                    }
                    // 点中的是 周四
                    if (map.key != null && map.key == 4) {
                        thu = 1
                    }
                    // 点中的是 周五
                    if (map.key != null && map.key == 5) {
                        fri = 1
                    }
                    // 点中的是 周六
                    if (map.key != null && map.key == 6) {
                        sat = 1
                    }
                    // 点中的是 周日
                    if (map.key != null && map.key == 7) {
                        sun = 1
                    }

                }
                // Id of the reminder being edited, sent in the request's id position.
                val id = Integer.parseInt(responseDrugRemindFollow!!.id)
                // Each joined string drops its last character, the trailing ";". For example,
                // "8:00;12:30;" becomes "8:00;12:30". The checks above guarantee each string holds
                // at least one ";", so length - 1 is never negative.
                addRemindDrugPresenter!!.drugRemindEdit(
                    RequestDrugRemindAdd(
                        1,
                        dopage.substring(0, dopage.length - 1),
                        dopageUnit.substring(0, dopageUnit.length - 1),
                        drugparticularsid.substring(0, drugparticularsid.length - 1),
                        drugparticularname.substring(0, drugparticularname.length - 1),
                        fri, id,
                        mon, time.substring(0, time.length - 1), sat, "", sun, thu, tue, wed
                    )
                )
            } else {
                //  添加药品提醒
                var drugName = StringBuffer()
                // The add branch runs the same validation and encoding as the edit branch, with
                // three differences: the library id is appended as it is, the request carries 0 in
                // the id position, and drugRemindAdd is called.
                var drugId = StringBuffer()
                var drugDose = StringBuffer()
                var drugDoseUnit = StringBuffer()
                maddDrugTypeNameAdapter!!.getData()
                if (maddDrugTypeNameAdapter!!.getData().isNullOrEmpty()) {
                    toast("药品名称不能为空")
                    return@setOnClickListener
                }

                for (i in 0..maddDrugTypeNameAdapter!!.getData()!!.size - 1) {
                    if (maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsName == "") {
                        toast("药品名称不能为空")
                        return@setOnClickListener
                    }
                    drugName.append(maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsName)
                        .append(";")
                    if (maddDrugTypeNameAdapter!!.getData()!![i].dosage == 0.0) {
                        toast("药品剂量不能为空")
                        return@setOnClickListener
                    }
                    drugDose.append(maddDrugTypeNameAdapter!!.getData()!![i].dosage).append(";")
                    drugDoseUnit.append(maddDrugTypeNameAdapter!!.getData()!![i].dosageUnit)
                        .append(";")
                    drugId.append(maddDrugTypeNameAdapter!!.getData()!![i].drugParticularsId)
                        .append(";")
                }

                var timearray = StringBuffer()
                if (madd_moreTimeAdapter!!.getData() == null) {
                    toast("请选择每天服药次数")
                    return@setOnClickListener
                } else if (madd_moreTimeAdapter!!.getData()!!.size < 1) {
                    toast("请选择每天服药次数")
                    return@setOnClickListener
                }
                for (j in 0..madd_moreTimeAdapter!!.getData()!!.size - 1) {
                    if (madd_moreTimeAdapter!!.getData()!![j].equals("")) {
                        toast("服药时间不能为空")
                        return@setOnClickListener
                    }
                    timearray.append(madd_moreTimeAdapter!!.getData()!![j]).append(";")
                }
                val dopage = drugDose.toString()
                val dopageUnit = drugDoseUnit.toString()
                val drugparticularsid = drugId.toString()
                val drugparticularname = drugName.toString()
                val time = timearray.toString()
                val dateresult = adapter!!.getSelectSet()!!
                if (dateresult.size < 1) {
                    toast("请选择您每周几需要服药")
                    return@setOnClickListener
                }
                mon = 0
                tue = 0
                wed = 0
                thu = 0
                fri = 0
                sat = 0
                sun = 0

                val it: MutableIterator<*> = adapter!!.getSelectSet()!!.entries.iterator()
                while (it.hasNext()) {
                    val map =
                        it.next() as Map.Entry<Int?, Any?>

                    // 点中的是 每天
                    if (map.key != null && map.key == 0) {
                        mon = 1
                        tue = 1
                        wed = 1
                        thu = 1
                        fri = 1
                        sat = 1
                        sun = 1
                    }
                    // 点中的是 周一
                    if (map.key != null && map.key == 1) {
                        mon = 1
                    }
                    // 点中的是 周二
                    if (map.key != null && map.key == 2) {
                        tue = 1
                    }
                    // 点中的是 周三
                    if (map.key != null && map.key == 3) {
                        wed = 1
                    }
                    // 点中的是 周四
                    if (map.key != null && map.key == 4) {
                        thu = 1
                    }
                    // 点中的是 周五
                    if (map.key != null && map.key == 5) {
                        fri = 1
                    }
                    // 点中的是 周六
                    if (map.key != null && map.key == 6) {
                        sat = 1
                    }
                    // 点中的是 周日
                    if (map.key != null && map.key == 7) {
                        sun = 1
                    }
                }
                // The same trailing-";" trimming as in the edit request. 0 goes where the edit
                // request passes the reminder id.
                addRemindDrugPresenter!!.drugRemindAdd(
                    RequestDrugRemindAdd(
                        1,
                        dopage.substring(0, dopage.length - 1),
                        dopageUnit.substring(0, dopageUnit.length - 1),
                        drugparticularsid.substring(0, drugparticularsid.length - 1),
                        drugparticularname.substring(0, drugparticularname.length - 1),
                        fri, 0,
                        mon, time.substring(0, time.length - 1), sat, "", sun, thu, tue, wed
                    )
                )
            }

        }
    }

    /**
     * Relies on initView having already created the adapters it dereferences with !!.
     */
    override fun initData() {
        // Requests the drug library. The answer arrives later in drugRemindDrugPageSuccess.
        addRemindDrugPresenter?.drugRemindDrugPage(CommonPage2(1,10000))

        // The extra is absent when the screen was opened for a new reminder, which leaves the
        // field null and the form in add mode.
        responseDrugRemindFollow =
            intent.getSerializableExtra(RESPONSEMEASURESTATEITEM) as ResponseDrugRemindFollow?
        adapter!!.setData(analogData())
        // The form starts with one blank drug row; edit mode replaces it with the saved rows.
        maddDrugTypeNameAdapter!!.setData(analogDataDrugType())

        if (responseDrugRemindFollow != null) {
            //  编辑状态赋值
            maddDrugTypeNameAdapter!!.setData(responseDrugRemindFollow!!.drugRemindSublistVOList)
            // The daily count is taken from the number of saved times, e.g. three times gives "3
            // 次".
            findViewById<AppCompatTextView>(R.id.tv_add_remind_drug_nums).setText(responseDrugRemindFollow!!.time.size.toString() + " 次")
            madd_moreTimeAdapter!!.setData(responseDrugRemindFollow!!.time)

            // When all seven flags are 1, only the "每天" entry (index 0) is selected. Otherwise
            // each set day selects its own index from 1 to 7. Submit maps these indices back to
            // the same flags.
            if (responseDrugRemindFollow!!.mon == 1 && responseDrugRemindFollow!!.tue == 1 && responseDrugRemindFollow!!.wed == 1
                && responseDrugRemindFollow!!.thu == 1 && responseDrugRemindFollow!!.fri == 1 && responseDrugRemindFollow!!.sat == 1
                && responseDrugRemindFollow!!.sun == 1
            ) {
                adapter!!.setSelect(0)
            } else {
                if (responseDrugRemindFollow!!.mon == 1) {

                    adapter!!.setSelect(1)
                }
                if (responseDrugRemindFollow!!.tue == 1) {
                    adapter!!.setSelect(2)
                }
                if (responseDrugRemindFollow!!.wed == 1) {
                    adapter!!.setSelect(3)
                }
                if (responseDrugRemindFollow!!.thu == 1) {
                    adapter!!.setSelect(4)
                }
                if (responseDrugRemindFollow!!.fri == 1) {
                    adapter!!.setSelect(5)
                }
                if (responseDrugRemindFollow!!.sat == 1) {
                    adapter!!.setSelect(6)
                }
                if (responseDrugRemindFollow!!.sun == 1) {
                    adapter!!.setSelect(7)
                }
            }
            // The delete button is shown only in edit mode, since deleting needs the saved id.
            findViewById<AppCompatTextView>(R.id.btn_del_monitor).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.btn_del_monitor).visibility = View.GONE
        }
    }

    /**
     * Returns a list with exactly one blank row, because the range starts and ends at the current
     * item count, so the loop body runs once. The row has a 0.0 dosage, which submit treats as
     * unset, and empty name and id. It carries the library list loaded so far, or an empty list
     * when nothing has arrived yet.
     */
    private fun analogDataDrugType(): List<DrugRemindSublistVO> {
        val data = java.util.ArrayList<DrugRemindSublistVO>()
        for (i in maddDrugTypeNameAdapter!!.getItemCount()..maddDrugTypeNameAdapter!!.getItemCount()) {
            data.add(
                DrugRemindSublistVO(
                    0.00,
                    "",
                    "",
                    "",
                    0,
                    0,
                    "",
                    drugParticularsVOS.let {
                        it
                    } ?: emptyList()
                )
            )
        }
        return data
    }

    /**
     * The order defines the keys used on submit and in initData: index 0 means every day, and 1 to
     * 7 mean Monday to Sunday.
     */
    private fun analogData(): List<String> {
        val data = java.util.ArrayList<String>()
        data.add("每天")
        data.add("周一")
        data.add("周二")
        data.add("周三")
        data.add("周四")
        data.add("周五")
        data.add("周六")
        data.add("周天")
        return data
    }

    /**
     * Builds the 1–9 count picker inside the content view rather than as a dialog. Tapping outside
     * it does not close it.
     */
    private fun initCustomOptionPicker() { // 条件选择器初始化，自定义布局
        pvCustomOptionsdata.add("1")
        pvCustomOptionsdata.add("2")
        pvCustomOptionsdata.add("3")
        pvCustomOptionsdata.add("4")
        pvCustomOptionsdata.add("5")
        pvCustomOptionsdata.add("6")
        pvCustomOptionsdata.add("7")
        pvCustomOptionsdata.add("8")
        pvCustomOptionsdata.add("9")

        val view = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v: View? ->
            //返回的分别是三个级别的选中位置
            findViewById<AppCompatTextView>(R.id.tv_add_remind_drug_nums).setText(pvCustomOptionsdata[options1] + " 次")
            // Choosing n replaces the time list with n empty strings and discards any times set
            // before. For example, choosing 3 gives ["", "", ""], and each entry must then be
            // filled through the time picker before submit will pass.
            madd_moreTimeAdapter!!.setData(
                analogDatanums(
                    pvCustomOptionsdata[options1].toInt()
                )
            )
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle =
                    v.findViewById<TextView>(com.aliyun.vodplayer.R.id.tv_title)
                val tvSubmit = v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)


                // returnData fires the selection callback above, then the picker closes. Cancel
                // only closes it and leaves the data unchanged.
                tvSubmit.setOnClickListener {
                    pvCustomOptions!!.returnData()
                    pvCustomOptions!!.dismiss()
                }
                ivCancel.setOnClickListener { pvCustomOptions!!.dismiss() }
                tvTitle.text = "选择每天服药次数"
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .setDecorView(
                window.decorView.findViewById(android.R.id.content)
            )
            .build<Any>()
        pvCustomOptions = view

        view!!.setPicker(
            pvCustomOptionsdata
        )
    }


    /**
     * Builds the two-wheel hour/minute picker used to fill one slot of the time list.
     */
    private fun initCustomOptionPickerTime() { // 条件选择器初始化，自定义布局
        pvCustomOptionsdataright.add("00分")
        pvCustomOptionsdataright.add("15分")
        pvCustomOptionsdataright.add("30分")
        pvCustomOptionsdataright.add("45分")

        pvCustomOptionsdataright1.add("00")
        pvCustomOptionsdataright1.add("15")
        pvCustomOptionsdataright1.add("30")
        pvCustomOptionsdataright1.add("45")


        for (item in 0..23) {
            pvCustomOptionsdataleft.add(item.toString() + "时")
        }

        for (item in 0..23) {
            pvCustomOptionsdataleft1.add(item.toString())
        }


        // The callback writes into the slot remembered in clickposition, using the suffix-free
        // lists. Hour index 8 and minute index 2 give "8:30". Hours are not zero-padded, so 0
        // o'clock with 15 minutes gives "0:15".
        val view = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v: View? ->
            //返回的分别是三个级别的选中位置
            madd_moreTimeAdapter!!.setItem(
                clickposition,
                pvCustomOptionsdataleft1[options1] + ":" + pvCustomOptionsdataright1[options2]
            )
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle =
                    v.findViewById<TextView>(com.aliyun.vodplayer.R.id.tv_title)
                val tvSubmit = v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)


                tvSubmit.setOnClickListener {
                    pvCustomOptionstime!!.returnData()
                    pvCustomOptionstime!!.dismiss()
                }
                ivCancel.setOnClickListener { pvCustomOptionstime!!.dismiss() }
                tvTitle.text = "设置服药时间"
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .setDecorView(
                window.decorView.findViewById(android.R.id.content)
            )
            .build<Any>()
        pvCustomOptionstime = view

        // Only two wheels are used; the third column is null.
        view!!.setNPicker(
            pvCustomOptionsdataleft,
            pvCustomOptionsdataright,
            null
        )
    }

    /**
     * Returns nums empty strings as placeholders for the time list. A count of 0 or less gives an
     * empty list.
     */
    private fun analogDatanums(nums: Int): List<String> {
        val data = java.util.ArrayList<String>()
        for (i in 1..nums) {
            data.add("")
        }
        return data
    }


    /**
     * Builds the three-wheel dose picker: whole part, fraction and unit.
     */
    private fun initCustomOptionPickerDose() { // 条件选择器初始化，自定义布局
        for (item in 0..100) {
            pvCustomOptionsdata_dose_left.add(item.toString() + "")
        }


        pvCustomOptionsdata_dose_center.add(".0")
        pvCustomOptionsdata_dose_center.add(".25")
        pvCustomOptionsdata_dose_center.add(".5")
        pvCustomOptionsdata_dose_center.add(".75")
        pvCustomOptionsdata_dose_center.add(".10")

        pvCustomOptionsdata_dose_right.add("粒/片/袋")
        pvCustomOptionsdata_dose_right.add("瓶")
        pvCustomOptionsdata_dose_right.add("ml/毫升")
        pvCustomOptionsdata_dose_right.add("mg/毫克")
        pvCustomOptionsdata_dose_right.add("g/克")
        pvCustomOptionsdata_dose_right.add("ug/微克")
        pvCustomOptionsdata_dose_right.add("u")

        val view = OptionsPickerBuilder(
            this
        ) { options1, options2, options3, v: View? ->
            //返回的分别是三个级别的选中位置
            val id = maddDrugTypeNameAdapter!!.getItem(clickDosePosePosition)
            // Reads the row's on-screen view so that the name currently typed in its field is
            // copied into the item before setItem replaces it. The !! requires the row to be laid
            // out, which holds right after the user tapped it.
            val holder = findViewById<RecyclerView>(R.id.rcv_add_more_drug_type_name).findViewHolderForAdapterPosition(clickDosePosePosition)!!
            val itemView: View = holder.itemView

            itemView.findViewById<AutoCompleteTextView>(R.id.et_drug_name).text
            id.dosage = (pvCustomOptionsdata_dose_left[options1] + pvCustomOptionsdata_dose_center[options2]).toDouble()
            id.dosageUnit = pvCustomOptionsdata_dose_right[options3]
            id.drugParticularsName = itemView.findViewById<AutoCompleteTextView>(R.id.et_drug_name).text.toString()
            maddDrugTypeNameAdapter!!.setItem(clickDosePosePosition, id)
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle =
                    v.findViewById<TextView>(com.aliyun.vodplayer.R.id.tv_title)
                val tvSubmit = v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)


                tvSubmit.setOnClickListener {
                    pvCustomOptionsdose!!.returnData()
                    pvCustomOptionsdose!!.dismiss()
                }
                ivCancel.setOnClickListener { pvCustomOptionsdose!!.dismiss() }
                tvTitle.text = "选择剂量"
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .setDecorView(
                window.decorView.findViewById(android.R.id.content)
            )
            .build<Any>()
        pvCustomOptionsdose = view

        // Three independent wheels: whole part, fraction and unit.
        view!!.setNPicker(
            pvCustomOptionsdata_dose_left,
            pvCustomOptionsdata_dose_center,
            pvCustomOptionsdata_dose_right
        )
    }

    /**
     * [BaseAdapter.OnItemClickListener]
     *
     * @param recyclerView       RecyclerView对象
     * @param itemView           被点击的条目对象
     * @param position           被点击的条目位置
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Remembers the tapped slot so the time picker callback knows which entry to overwrite.
        clickposition = position
        pvCustomOptionstime!!.show()
    }

    /**
     * [BaseAdapter.OnChildClickListener]
     *
     * @param recyclerView       RecyclerView对象
     * @param childView          被点击的子View对象
     * @param position           被点击的条目位置
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        // Dispatches on which child view of a drug row was tapped.
        when (childView!!.id) {
            R.id.tv_show_lib_drug -> {
                // The row position goes out as "pos". The result handler reads "pos" from the
                // returned data to pick the row to update, so the update depends on the result
                // carrying it back.
                val intent = Intent(getActivity(), LibDrugActivity::class.java)
                intent.putExtra("pos", position)
                startActivityForResult(intent) { resultCode, data ->
                    if (resultCode == 1) {
                        val id = maddDrugTypeNameAdapter!!.getItem(Integer.parseInt(data!!.extras!!.get("pos").toString()))
                        id.drugParticularsId = data!!.extras!!.get("id").toString()
                        id.drugParticularsName = data!!.extras!!.get("drugName").toString()
                        maddDrugTypeNameAdapter!!.setItem(Integer.parseInt(data!!.extras!!.get("pos").toString()), id)
                    }
                }
            }

            R.id.sb_add_drug_dose_nums -> {
                // The keyboard is hidden first so the typed name is finished before the dose
                // picker opens.
                hideKeyboard(childView)
                // Remembers the row for the dose callback.
                this!!.clickDosePosePosition = position
                pvCustomOptionsdose!!.show()
            }

            R.id.tv_del_type_name -> {
                MessageDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("确认删除本次用药提醒吗？")
                        .setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel))
                        .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color))
                        .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.tv_cancel_color))
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                // Removes the row at the position captured when the delete icon
                                // was tapped.
                                maddDrugTypeNameAdapter!!.removeItem(position)
                            }
                            override fun onCancel(dialog: BaseDialog) {
                            }
                        })
                        .show()
            }
            else -> {
            }
        }
    }


    companion object {
        val RESPONSEMEASURESTATEITEM = "ResponseMeasureStateItem"

        /**
         * Opens the screen in edit mode by passing the saved reminder under
         * RESPONSEMEASURESTATEITEM, the key that initData reads back.
         */
        fun start(
            context: Context,
            responseDetectionRemindFollow: ResponseDrugRemindFollow
        ) {
            val intent = Intent(
                context,
                AddRemindDrugActivity::class.java
            )
            intent.putExtra(
                RESPONSEMEASURESTATEITEM,
                responseDetectionRemindFollow
            )
            context.startActivity(intent)
        }

    }


    override fun drugRemindAddSuccess(data: ResponseDrugRemindAdd) {

        // After a new reminder is added, opens RemindDrugActivity and closes this screen.
        startActivity(RemindDrugActivity::class.java)
        finish()
    }

    override fun drugRemindEditSuccess(data: String) {
        // A successful edit just closes the screen.
        finish()

    }

    override fun drugRemindEditFail(data: String) {

    }

    /**
     * A successful delete closes the screen.
     */
    override fun drugRemindDeleteSuccess(data: String) {
        finish()

    }

    override fun drugRemindGet(data: ResponseDrugRemindAdd) {
    }

    override fun drugRemindPageLisstSuccess(pos: Int, responseDrugRemindPageList: ResponseDrugRemindPageList) {
        if (responseDrugRemindPageList.follow_list.isNotEmpty() ) {
            val list = ArrayList<String>()

            for (item in 0..(responseDrugRemindPageList.follow_list.size - 1)) {
                list.add(responseDrugRemindPageList.follow_list[item].drugName)
            }
        }
    }

    /**
     * Flattens each library entry's drugParticularsVOS into a single list, skipping entries whose
     * lists are empty.
     */
    override fun drugRemindDrugPageSuccess(data: ResponseLibDrug) {
        drugParticularsVOS = java.util.ArrayList<DrugParticularsVOS>()
        for (i in 0..data.follow_list.size-1) {
            if (data.follow_list[i].drugParticularsVOS.isNotEmpty()){
                (drugParticularsVOS as java.util.ArrayList<DrugParticularsVOS>).addAll(data.follow_list[i].drugParticularsVOS)
            }

        }
        // Hands the list to every row already present. Rows added afterwards receive it through
        // analogDataDrugType, and notifyDataSetChanged redraws the existing ones.
        for (item in maddDrugTypeNameAdapter?.getData()?.indices!!) {
            maddDrugTypeNameAdapter?.getItem(item)?.drugParticularsVOS = drugParticularsVOS!!
        }
        maddDrugTypeNameAdapter?.notifyDataSetChanged()
    }

}
