/*
 * Shows a month of blood sugar records with counts of normal and abnormal readings, a pager of 7-,
 * 30- and 90-day child fragments and a list of records. Each record can be forwarded with a
 * question, annotated with inducements or deleted. Requests go through the presenter, which
 * answers on the BloodsugarDataView callbacks at the end of the class; those callbacks fill the
 * list, patch or remove rows and supply the inducement choices. selectTime holds the month to
 * load; initView and the month picker set it, and onResume reloads it. The result dialog creates
 * commonSelectAdapter before it requests the dictionary that dictionaryValueByCodeSuccess writes
 * into that adapter.
 */
package com.velbelor.doctors.ui.navdata

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBgsData
import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navdata.adapter.BloodsugarDataAdapter
import com.velbelor.doctors.ui.navdata.fragment.NinetyBloodSugarFragment
import com.velbelor.doctors.ui.navdata.fragment.SevenBloodSugarFragment
import com.velbelor.doctors.ui.navdata.fragment.ThirtyBloodSugareFragment
import com.velbelor.doctors.ui.navdata.mvp.BloodsugarDataPresenter
import com.velbelor.doctors.ui.navdata.mvp.BloodsugarDataView
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.utils.CommonUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.fragment_blood_sugar_data_layout.*
import java.util.Calendar

@CreatePresenter(presenter = [BloodsugarDataPresenter::class])
class BloodsugarDataFragment() : TitleBarMvpFragment<MainActivity, BloodsugarDataPresenter>(),
    BaseAdapter.OnChildClickListener, BloodsugarDataView {


    /**
     * Most calls use ?. and are skipped while this is null, but the result dialog's submit and
     * dictionary calls use !!, so that dialog needs it set.
     */
    @PresenterVariable
    private var bloodsugarDataPresenter: BloodsugarDataPresenter? = null

    /**
     * Built in initHeaderLineChart with three pages; the tab strip is bound to the pager that uses
     * it.
     */
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null

    /**
     * Rows are read by position in every dialog below, so a position only points at the intended
     * record while the list is unchanged.
     */
    var adapter: BloodsugarDataAdapter? = null

    // 测量状态集合
    private var responseMeasureState: ResponseMeasureState? = null

    // 测量状态弹窗
    private var commonSelectAdapter: CommonSelectAdapter? = null

    // 时间选择器
    private var pvTime: TimePickerView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_sugar_data_layout
    }

    override fun initView() {

        initHeaderLineChart()
        tv_select_time.setOnClickListener {selectTimeDialog()}
        // The label gets the full current time, but selectTime gets only the year-month form,
        // which is the value measureBgsData is sent.
        tv_select_time.text= CommonUtils.getTimeText(CommonUtils.getTime(Calendar.getInstance().time))
        var timeYm = CommonUtils.getTimeYm(Calendar.getInstance().time)
        selectTime = timeYm

    }

    /**
     * Month key for measureBgsData; it stays empty until initView or the picker callback sets it.
     */
    private var selectTime = ""

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads the month last chosen rather
        // than the current month.
        bloodsugarDataPresenter?.measureBgsData(selectTime)

    }

    /**
     * Adds the pages before setting the pager adapter, and binds the tab strip to the pager only
     * at the end, once that adapter is in place.
     */
    fun initHeaderLineChart() {
        mPagerAdapter = FragmentPagerAdapter<AppMvpFragment<*, *>>(this)
        mPagerAdapter!!.addFragment(
            SevenBloodSugarFragment.newInstance(
                null, true, false
            ), "近 7 天"
        )
        mPagerAdapter!!.addFragment(ThirtyBloodSugareFragment(), "近 30 天")
        mPagerAdapter!!.addFragment(NinetyBloodSugarFragment(), "近 90 天")
        vp_home_pager.adapter = mPagerAdapter


        adapter = BloodsugarDataAdapter(context)
        // Only taps on ll_more_task inside a row reach onChildClick, which opens the action menu
        // for that row.
        adapter?.setOnChildClickListener(R.id.ll_more_task, this)

        // 设置分割线
        val drawableDecoration = BDividerItemDecoration(
            context, 0,
            2, ContextCompat.getColor(requireContext(), R.color.rcv_doctor_line)
        )
        rv_list.addItemDecoration(drawableDecoration)
        rv_list.adapter = adapter

        val bar = tl_home_tab
        bar.setupWithViewPager(vp_home_pager)


    }


    /**
     * Action 对话框
     */
    private fun showActionDialog(position: Int) {

        // Bottom menu with three actions on one record: ask a question about it, open its result
        // dialog, or delete it.
        BaseDialog.Builder<BaseDialog.Builder<*>?>(activity)
            .setContentView(R.layout.dialog_measure_data_edit_layout)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setOnClickListener(
                R.id.btn_result_cancel,
                BaseDialog.OnClickListener<TextView> { dialog, _ ->
                    dialog.dismiss()
                })
            .setOnClickListener(
                R.id.cd_index_action_01,
                BaseDialog.OnClickListener<CardView> { dialog, _ ->
                    XXPermissions.with(context)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .permission(Permission.RECORD_AUDIO)
                        .request(object : PermissionCallback() {
                            override fun onGranted(permissions: List<String?>, all: Boolean) {
                                // Only when every requested permission is granted is the question
                                // screen opened and the menu closed; otherwise the menu stays
                                // open.
                                if (all) {

                                    // The message carries the row's measuredType, measuredTime and
                                    // measuredValue, read from the adapter at grant time, with the
                                    // unit fixed as mmol/L.
                                    var text =
                                        "测量类型：血糖，测量状态：${adapter?.getItem(position)?.measuredType}。测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:${adapter?.getItem(position)?.measuredValue}mmol/L。"
                                    DoctorQActivity.start(requireContext(), text)

                                    dialog.dismiss()
                                }
                            }
                        })
                })
            .setOnClickListener(
                R.id.cd_index_action_02,
                BaseDialog.OnClickListener<CardView> { dialog, _ ->

                    when (adapter?.getItem(position)?.measuredResult) {
                        // measuredResult codes map to labels: 5 very low, 4 very high, 3 low, 2
                        // high, 1 normal; any other code opens nothing, but the menu still closes.
                        5 -> showDialogs("很低", position)
                        4 -> showDialogs("很高", position)
                        3 -> showDialogs("偏低", position)
                        2 -> showDialogs("偏高", position)
                        1 -> showDialogs("正常", position)
                    }

                    dialog.dismiss()
                })
            .setOnClickListener(
                R.id.cd_index_action_03,
                BaseDialog.OnClickListener<CardView> { dialog, _ ->

                    dialog.dismiss()
                    var vo = adapter?.getItem(position)

                    // The server is told the record's id, while the position goes on to
                    // showDelDialog for marking the local row.
                    showDelDialog(position, vo!!.id)
                })

            .addOnShowListener(BaseDialog.OnShowListener { dialog ->
                if (adapter?.getItem(position)?.measuredResult == 1) {
                    // Hides the result action for normal readings (code 1) and shows it for every
                    // other code, so each opening sets the card's visibility afresh.
                    dialog.findViewById<CardView>(R.id.cd_index_action_02)?.setVisibility(View.GONE)
                }else{
                    dialog.findViewById<CardView>(R.id.cd_index_action_02)?.setVisibility(View.VISIBLE)
                }
            })
            .show()
    }

    /**
     * Asks for confirmation; cancelling does nothing, and only confirming sends the delete.
     */
    fun showDelDialog(position: Int, id: Int) {

        MessageDialog.Builder(activity)
            .setTitle("请确认是否删除？")
            .setMessage("删除后数据将不可恢复")
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(requireActivity(), R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(requireActivity(), R.color.tv_cancel_color))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // markForRemoval runs at confirm time, and its return value, not the raw
                    // position, is what the presenter receives; measureBgsDeleteSuccess later
                    // passes the value it gets to removeMarked.
                    bloodsugarDataPresenter?.measureBgsDelete(adapter!!.markForRemoval(position), id)
                }

                override fun onCancel(dialog: BaseDialog) {
                }

            })
            .show()

    }

    /**
     * Result dialog for one record: shows its status, value and unit, lets the user pick
     * inducements and add up to 50 characters of text, then submits them.
     */
    fun showDialogs(statusStr: String, position: Int) {
        BaseDialog.Builder<BaseDialog.Builder<*>?>(activity)
            .setBackgroundDimEnabled(true)
            .setContentView(R.layout.measure_result_sugar_custom_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnShowListener(BaseDialog.OnShowListener { dialog ->

                var tv_measure_title = dialog!!.findViewById<AppCompatTextView>(R.id.tv_measure_title)
                tv_measure_title!!.setText(statusStr)

                var tv_measure_name = dialog.findViewById<AppCompatTextView>(R.id.tv_measure_name);
                var tv_measure_result = dialog.findViewById<AppCompatTextView>(R.id.tv_measure_result);
                var tv_measure_unit = dialog.findViewById<AppCompatTextView>(R.id.tv_measure_unit);
                tv_measure_name!!.setText(adapter?.getItem(position)?.measuredType)
                tv_measure_result!!.setText(adapter?.getItem(position)?.measuredValue.toString())
                tv_measure_unit!!.setText(adapter?.getItem(position)?.measuredUnit)


                // Title and value share one colour per code: 5 gets one colour, 4, 3 and 2 share a
                // second, 1 a third; other codes keep the layout's colours.
                when (adapter?.getItem(position)?.measuredResult) {
                    5 -> {
                        tv_measure_title.setTextColor(Color.parseColor("#FF5454"))
                        tv_measure_result.setTextColor(Color.parseColor("#FF5454"))
                    }
                    4, 3, 2 -> {
                        tv_measure_title.setTextColor(Color.parseColor("#F4A500"))
                        tv_measure_result.setTextColor(Color.parseColor("#F4A500"))
                    }
                    1 -> {
                        tv_measure_title.setTextColor(Color.parseColor("#000000"))
                        tv_measure_result.setTextColor(Color.parseColor("#000000"))
                    }
                }

                var rcv_measure_result_other = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)

                // 设置弹性布局管理器
                var manager = FlexboxLayoutManager(context)
                // Row direction with wrapping and start alignment lets the inducement choices flow
                // across several lines.
                manager.setFlexDirection(FlexDirection.ROW);
                manager.setFlexWrap(FlexWrap.WRAP);
                manager.setJustifyContent(JustifyContent.FLEX_START);
                rcv_measure_result_other!!.setLayoutManager(manager);
                // A new adapter is made on each opening and replaces the field, so the dictionary
                // reply fills the adapter of the dialog shown last.
                commonSelectAdapter = CommonSelectAdapter(context)
                rcv_measure_result_other.adapter = commonSelectAdapter
                val iv_dialog_close = dialog.findViewById<AppCompatImageView?>(R.id.iv_dialog_close)
                iv_dialog_close!!.setOnClickListener {
                    dialog.dismiss()
                }


                // 描述框
                val describe_text_et = dialog.findViewById<AppCompatEditText?>(R.id.describe_text_et)
                val sb_describe_text_et = dialog.findViewById<SettingBar?>(R.id.sb_describe_text_et)

                if (describe_text_et != null) {
                    describe_text_et.addTextChangedListener(object : TextWatcher {
                        private var selectionStart = 0
                        private var selectionEnd = 0
                        // enteredWords holds the characters left, not the characters typed.
                        private var enteredWords = 0
                        private var enterWords: CharSequence? = null
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            enterWords = s
                        }

                        override fun afterTextChanged(s: Editable) {

                            // With 12 characters typed, enteredWords is 38 and the counter shows
                            // 50 - 38, so it reads "12/50".
                            enteredWords = 50 - s.length
                            sb_describe_text_et?.setRightText("${50 - enteredWords}/50")
                            selectionStart = describe_text_et.selectionStart
                            selectionEnd = describe_text_et.selectionEnd
                            // Past 50 characters, the span from one before the selection start to
                            // the selection end is deleted, the text is set back, and the cursor
                            // is put at the old selection end; setting the text fires this watcher
                            // again.
                            if (enterWords!!.length > 50) {
                                s.delete(selectionStart - 1, selectionEnd)
                                val tempSelection = selectionEnd
                                describe_text_et.text = s
                                describe_text_et.setSelection(tempSelection)
                            }
                        }
                    })
                }

                val btn_result_submit = dialog.findViewById<AppCompatButton?>(R.id.btn_result_submit)
                btn_result_submit!!.setOnClickListener {
                    var strId = StringBuffer()
                    var strName = StringBuffer()
                    // Keys of selectSet are indices into responseMeasureState, which line up with
                    // the names list that dictionaryValueByCodeSuccess gives the adapter.
                    if (commonSelectAdapter?.selectSet!!.size > 0) {
                        commonSelectAdapter?.getSelectSet()?.forEach { (k, v) ->
                            strId.append(responseMeasureState!!.get(k).value).append(";")
                            strName.append(responseMeasureState!!.get(k).name).append(";")
                        }
                    } else {
                        strId.append("")
                        strName.append("")
                    }
                    // Each entry is appended with a trailing ";" and the final one is cut off:
                    // values 2 and 5 give "2;5;" and then "2;5"; no selection gives "".
                    var inducementName = if (strName.toString() != "") {
                        strName.toString().substring(0, strName.toString().length - 1)
                    } else {
                        ""
                    }
                    var inducementValue = if (strId.toString() != "") {
                        strId.toString().substring(0, strId.toString().length - 1)
                    } else {
                        ""
                    }

                    // Edits are keyed by resultId, while deletes use the record's id.
                    var id = adapter?.getItem(position)?.resultId!!
                    var otherResultInducement = dialog.findViewById<AppCompatEditText>(R.id.describe_text_et)!!.text.toString()

                    // The position is passed along so measureBgsEditResultsSuccess knows which row
                    // to patch.
                    bloodsugarDataPresenter!!.measureBgsEditResults(
                        position,
                        RequestMeasureBgsEditResults(
                            id,
                            otherResultInducement,
                            inducementValue,
                            inducementName
                        )
                    )

                    dialog.dismiss()
                }
                // Sent only after commonSelectAdapter exists, because dictionaryValueByCodeSuccess
                // writes into it with !!.
                bloodsugarDataPresenter!!.dictionaryValueByCode("bgs_result_inducement")

            })
            .show()
    }

    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        showActionDialog(position)
    }


    /**
     * Month picker; confirming reloads the list for the chosen month.
     */
    private fun selectTimeDialog() {
        val startDate = Calendar.getInstance()
        val endDate: Calendar = Calendar.getInstance()
        // Despite its name, this is the earliest allowed date, 1970-01-01, and the range runs from
        // it up to now.
        endDate.set(1970, 0, 1)

        // Runs when returnData is called from the custom confirm button; it updates the label and
        // selectTime, then requests that month.
        pvTime = TimePickerBuilder(activity) { date, view -> // 选中事件回调

            tv_select_time.setText(CommonUtils.getTimeText(CommonUtils.getTime(date)))
            var timeYm = CommonUtils.getTimeYm(date)
            selectTime= timeYm
            bloodsugarDataPresenter?.measureBgsData(timeYm)

        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                v.findViewById<LinearLayout>(R.id.ll_time_text).visibility =  View.GONE
                val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                val imgCancel = v.findViewById<ImageView>(R.id.imgCancel)
                val tvConfirm = v.findViewById<AppCompatButton>(R.id.btnSumbit)
                tvTitle.text = "测量时间"
                //确定按钮
                tvConfirm.setOnClickListener(View.OnClickListener {
                    // returnData fires the selection callback before the picker is dismissed.
                    pvTime!!.returnData();
                    pvTime!!.dismiss();
                })
                //取消按钮
                imgCancel.setOnClickListener(View.OnClickListener {
                    pvTime!!.dismiss();
                })
            }
            .setRangDate(endDate, startDate)
            .setDate(startDate)
            .setDecorView(requireActivity().window.decorView.findViewById(android.R.id.content))
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .build()

        pvTime?.show()

    }


    /**
     * Fills the counters and either shows the rows or the empty-data view.
     */
    override fun measureBgsDataSuccess(data: ResponseMeasureBgsData) {
        tv_normalNum.setText("正常：" + data.normalNum + " 次")
        tv_abnormalNum.setText("非正常：" + data.abnormalNum + " 次")

        // An empty month hides the list but leaves the adapter's old rows in place.
        if (data.measureBgsDataVOList.isNotEmpty()) {
            rv_list.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility = View.GONE
            adapter?.setData(data.measureBgsDataVOList)
        } else {
            rv_list.visibility = View.GONE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility =
                View.VISIBLE
        }
    }

    /**
     * Copies the two edited fields onto the cached row, then setItem puts it back so the row is
     * redrawn without a reload.
     */
    override fun measureBgsEditResultsSuccess(
        position: Int,
        data: ResponseMeasureBgsEditResults
    ) {
        adapter?.getItem(position)?.apply {
            this.resultInducementName = data.resultInducementName

        }
        adapter?.getItem(position)?.apply {
            this.otherResultInducement = data.otherResultInducement
        }
        adapter?.setItem(position, adapter?.getItem(position)!!)

    }

    /**
     * Keeps the full dictionary so submit can map selected indices back to value and name; the
     * adapter receives only the names, in the same order.
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        this.responseMeasureState = data
        var stringList = ArrayList<Any>()
        for (i in 0..data.size - 1) {
            stringList.add(data[i].name.toString())
        }
        commonSelectAdapter!!.setData(stringList)
    }

    override fun measureBgsDeleteSuccess(position: Int) {
        // The row marked when the delete was confirmed is removed, wherever it now is. The empty
        // view is then toggled by what remains.
        this.adapter!!.removeMarked(position)
        // z is true when rows remain after the removal, which decides whether the list or the
        // empty view is shown.
        val z= this.adapter!!.getData()!!.isNotEmpty()
        if (z){
            requireView().findViewById<WrapRecyclerView>(R.id.rv_list).visibility= View.VISIBLE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility= View.GONE
        }else{
            requireView().findViewById<WrapRecyclerView>(R.id.rv_list).visibility= View.GONE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility= View.VISIBLE
        }
    }

}
