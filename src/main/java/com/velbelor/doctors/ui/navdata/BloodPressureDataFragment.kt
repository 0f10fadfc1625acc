/*
 * Shows blood pressure records for one chosen month: three tab pages of trend views above a list
 * of readings with normal and abnormal counts. The year-month held in selectTime drives every list
 * load, which runs on resume and whenever the month picker confirms. Tapping a row's more button
 * opens a bottom action sheet that can start a consultation, open a form to edit the result's
 * inducement causes and note, or delete the record. Every request goes through the presenter, and
 * its results come back through the BloodPressureDataView callbacks below, which update the
 * adapter and the empty-state view.
 */
package com.velbelor.doctors.ui.navdata

import android.app.Activity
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.NestedViewPager
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBpsEditResults
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navdata.MeasureBpsDataVO
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBpsData
import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navdata.adapter.BloodPressureDataAdpater
import com.velbelor.doctors.ui.navdata.fragment.NinetyBloodPressureFragment
import com.velbelor.doctors.ui.navdata.fragment.SevenBloodPressureFragment
import com.velbelor.doctors.ui.navdata.fragment.ThirtyBloodPressureFragment
import com.velbelor.doctors.ui.navdata.mvp.BloodPressureDataPresenter
import com.velbelor.doctors.ui.navdata.mvp.BloodPressureDataView
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.utils.CommonUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.Calendar

/**
 * The presenter class named here is what bloodPressureDataPresenter below is marked to receive;
 * the fragment also implements the view callbacks that presenter reports into.
 */
@CreatePresenter(presenter = [BloodPressureDataPresenter::class])
class BloodPressureDataFragment :TitleBarMvpFragment<MainActivity, BloodPressureDataPresenter>()
    , BaseAdapter.OnChildClickListener, BloodPressureDataView {

    /**
     * Holds the three trend pages shown in the view pager; their order sets the tab order.
     */
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null

    /**
     * All network work goes through this presenter, and its answers arrive in the *Success
     * callbacks at the end of this class.
     */
    @PresenterVariable
    private var bloodPressureDataPresenter: BloodPressureDataPresenter? = null

    var adapter:BloodPressureDataAdpater? = null

    /**
     * Rebuilt on each tap of the month label, so only the picker from the latest tap is kept here.
     */
    private var pvTime:TimePickerView?=null
    /**
     * Year-month key sent with every list request; it starts empty, initView sets it to the
     * current month, and the picker callback replaces it.
     */
    private var selectTime:String = ""


    /**
     * Replaced each time the result-edit dialog is shown, so dictionaryValueByCodeSuccess and the
     * submit button always work on the adapter of the dialog opened last.
     */
    private var commonSelectAdapter:CommonSelectAdapter? = null
    /**
     * Dictionary of inducement causes from the last dictionary request; the submit button looks up
     * selected entries in it by index, so it must have arrived before a selection is submitted.
     */
    private var responseMeasureState: ResponseMeasureState? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_pressure_data_layout
    }

    override fun initData() {
    }

    override fun initView() {

        // Pages must be added before the adapter is attached to the pager, and the pager must have
        // its adapter before setupWithViewPager builds the tabs from the page titles.
        mPagerAdapter = FragmentPagerAdapter(this)
        mPagerAdapter!!.addFragment(SevenBloodPressureFragment.newInstance(null, true, false), "近 7 天")
        mPagerAdapter!!.addFragment(ThirtyBloodPressureFragment(), "近 30 天")
        mPagerAdapter!!.addFragment(NinetyBloodPressureFragment(), "近 90 天")
        requireView().findViewById<NestedViewPager>(R.id.vp_home_pager).adapter = mPagerAdapter
        val layout = requireView().findViewById<TabLayout>(R.id.tl_home_tab)
        layout.setupWithViewPager(requireView().findViewById<NestedViewPager>(R.id.vp_home_pager))



        // Only the ll_more_task child of a row reports clicks, and it goes to onChildClick, which
        // opens the action sheet for that row.
        adapter = BloodPressureDataAdpater(context)
        adapter!!.setOnChildClickListener(R.id.ll_more_task,this)
        val decoration =
            BDividerItemDecoration(context, 0, 2, ContextCompat.getColor(requireContext(), R.color.rcv_doctor_line))
        requireView().findViewById<WrapRecyclerView>(R.id.rv_list).addItemDecoration(decoration)
        requireView().findViewById<WrapRecyclerView>(R.id.rv_list).adapter = adapter

        requireView().findViewById<AppCompatTextView>(R.id.tv_select_time).setOnClickListener {
           selectTimeDialog()
        }
        // The label shows the current date as display text, while selectTime keeps the year-month
        // form that the request needs.
        requireView().findViewById<AppCompatTextView>(R.id.tv_select_time).text = CommonUtils.getTimeText(CommonUtils.getTime(Calendar.getInstance().time))
        selectTime = CommonUtils.getTimeYm(Calendar.getInstance().time)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so edits made elsewhere appear; the month used is
        // whichever was picked last.
        bloodPressureDataPresenter?.measureBpsData(selectTime)
    }

    // 下拉弹窗
    private fun showActionDialog(position: Int) {
        // The fragment is kept so that its host activity can be given to the dialog builder.
        val activity = this;
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity.activity as Activity)
            // 设置 dialog 布局
            .setContentView(R.layout.dialog_measure_data_edit_layout) // 设置弹窗重心
            .setGravity(Gravity.BOTTOM) // 设置弹窗动画
            .setAnimStyle(BaseDialog.ANIM_SCALE) // 点击 btn_result_cancel 时关闭弹窗
            .setOnClickListener(
                R.id.btn_result_cancel
            ) { dialog, view -> dialog.dismiss() } // 申请权限后跳转咨询页
            .setOnClickListener(
                R.id.cd_index_action_01,
                BaseDialog.OnClickListener<CardView> { dialog, view ->
                    XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .permission(Permission.RECORD_AUDIO).request(object : PermissionCallback() {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) {
                                    // Runs only when every requested permission is granted; the
                                    // consult page gets a one-line summary of the tapped reading:
                                    // time, systolic/diastolic in mmHg and pulse. The sheet stays
                                    // open if any permission is refused.
                                    DoctorQActivity.start(requireContext(), "测量类型：血压，测量时间:"+adapter?.getItem(position)?.measuredTime+"，测量结果:"+adapter?.getItem(position)?.sbp+"/"+adapter?.getItem(position)?.dbp+"mmHg "+adapter?.getItem(position)?.pulse+"bmp。")
                                    dialog.dismiss()
                                }
                            }
                        })
                })
            .setOnClickListener(R.id.cd_index_action_02
            ) { dialog, view ->

                if (adapter?.getItem(position)?.measureResult == 1) {
                    // Result codes 1 to 4 map to four status labels; for any other code no edit
                    // dialog opens, though the sheet still closes.
                    showDialogs("正常",position)
                }else if (adapter?.getItem(position)?.measureResult == 2) {
                    showDialogs("偏低",position)
                }else if (adapter?.getItem(position)?.measureResult == 3) {
                    showDialogs("偏高",position)
                } else if (adapter?.getItem(position)?.measureResult == 4) {
                    showDialogs("很高",position)
                }

                dialog.dismiss()
            }
            .setOnClickListener(
                R.id.cd_index_action_03,
                BaseDialog.OnClickListener<CardView> { dialog, view ->
                    dialog.dismiss()
                    // Closing the sheet first lets the confirm dialog take its place; the record
                    // id comes from the row at the time of the tap.
                    val vo:MeasureBpsDataVO? = adapter?.getItem(position)
                    showDelDialog(position, vo!!.id)
                }
            )
            // dialog 显示监听
            .addOnShowListener { dialog ->
                if (adapter?.getItem(position)?.measureResult == 1) {
                    // A code-1 (normal) result has nothing to explain, so the edit-result card is
                    // hidden; any other code shows it.
                    dialog.findViewById<CardView>(R.id.cd_index_action_02)?.visibility = View.GONE

                } else {
                    dialog.findViewById<CardView>(R.id.cd_index_action_02)?.visibility = View.VISIBLE
                }
            }
            .show()
    }


    fun showDelDialog(position:Int,id:Int){
        MessageDialog.Builder(activity)
            .setTitle("请确认是否删除？")
            .setMessage("删除后数据将不可恢复")
            // 确定按钮文本
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setTextColor(R.id.tv_ui_confirm,ContextCompat.getColor(requireActivity(), R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel,ContextCompat.getColor(requireActivity(), R.color.tv_cancel_color))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // The row is marked and its key sent with the id. The success callback removes
                    // the marked row, wherever an earlier removal has moved it.
                    bloodPressureDataPresenter!!.measureBpsDelete(adapter!!.markForRemoval(position), id)
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            }).show()
    }

    fun showDialogs(statusStr:String,position:Int){
        val activity = this;
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity.activity as Activity)
            .setBackgroundDimEnabled(true)
            .setContentView(R.layout.measure_result_custom_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnShowListener { dialog ->

                val rcvBs = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
                var layoutManager = FlexboxLayoutManager(context)
                layoutManager.flexDirection = FlexDirection.ROW //设置主轴排列方向,水平
                layoutManager.flexWrap = FlexWrap.WRAP //当一行装不下时,接着打开一行
                layoutManager.justifyContent = JustifyContent.FLEX_START //设置主轴对齐方式 [flex-start]
                // Cause options are laid out four per row in a grid.
                rcvBs!!.layoutManager = GridLayoutManager(context,4)
                // A fresh adapter for every showing; its list is filled later by
                // dictionaryValueByCodeSuccess, once the request at the end of this listener
                // returns.
                commonSelectAdapter = CommonSelectAdapter(context)
                rcvBs.adapter = commonSelectAdapter

                val bm = dialog.findViewById<AppCompatTextView>(R.id.tv_measure_title)
                bm.text = statusStr
                // Title colour follows the overall result: code 1 black, codes 2 and 3 amber, code
                // 4 red; other codes keep the layout's colour.
                if (adapter?.getItem(position)?.measureResult == 1) {
                    bm.setTextColor(Color.parseColor("#000000"))
                } else if (adapter?.getItem(position)?.measureResult == 2) {
                    bm.setTextColor(Color.parseColor("#F4A500"))
                } else if (adapter?.getItem(position)?.measureResult == 3) {
                    bm.setTextColor(Color.parseColor("#F4A500"))
                } else if (adapter?.getItem(position)?.measureResult == 4) {
                    bm.setTextColor(Color.parseColor("#FF5454"))
                }

                val sbpTV = dialog.findViewById<AppCompatTextView>(R.id.tv_level_sbp)
                // Systolic value, coloured by sbpResult with the same code-to-colour rule as the
                // title.
                sbpTV.text = adapter?.getItem(position)?.sbp.toString()
                if (adapter?.getItem(position)?.sbpResult == 1) {
                    sbpTV.setTextColor(Color.parseColor("#000000"))
                } else if (adapter?.getItem(position)?.sbpResult == 2) {
                    sbpTV.setTextColor(Color.parseColor("#F4A500"))
                } else if (adapter?.getItem(position)?.sbpResult == 3) {
                    sbpTV.setTextColor(Color.parseColor("#F4A500"))
                } else if (adapter?.getItem(position)?.sbpResult == 4) {
                    sbpTV.setTextColor(Color.parseColor("#FF5454"))
                }

                val dataTV = dialog.findViewById<AppCompatTextView>(R.id.tv_normal_date)
                // Diastolic value, coloured by dbpResult with the same rule.
                dataTV.text = adapter?.getItem(position)?.dbp.toString()
                if (adapter?.getItem(position)?.dbpResult == 1) {
                    dataTV.setTextColor(Color.parseColor("#000000"))
                } else if (adapter?.getItem(position)?.dbpResult == 2) {
                    dataTV.setTextColor(Color.parseColor("#F4A500"))
                } else if (adapter?.getItem(position)?.dbpResult == 3) {
                    dataTV.setTextColor(Color.parseColor("#F4A500"))
                } else if (adapter?.getItem(position)?.dbpResult == 4) {
                    dataTV.setTextColor(Color.parseColor("#FF5454"))
                }

                val dbpTV = dialog.findViewById<AppCompatTextView>(R.id.tv_normal_dbp)
                dbpTV.text = adapter?.getItem(position)?.pulse.toString()

                val closes = dialog.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                closes.setOnClickListener {
                    dialog.dismiss()
                }

                //文本编辑框 最多50个字
                val describeTextEt = dialog.findViewById<AppCompatEditText>(R.id.describe_text_et)
                val sbDescribeTextEt = dialog.findViewById<SettingBar>(R.id.sb_describe_text_et)
                describeTextEt?.addTextChangedListener(object :TextWatcher{
                    // These fields live in this watcher, so each showing of the dialog starts with
                    // a fresh count.
                    private var enteredWords = 50 //剩余可输入字数
                    private var enterWords:CharSequence? = null // 输入的字符串
                    private var selectionStart = 0 // 光标的开始位置
                    private var selectionEnd = 0 // 光标结束的位置

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        enterWords = s
                    }

                    override fun afterTextChanged(s: Editable) {
                        // The counter shows the typed length, since 50 minus the remaining count
                        // gives the length back: 12 characters gives "12/50".
                        enteredWords = 50 - s.length
                        sbDescribeTextEt?.setRightText("${50 - enteredWords}/50")

                        selectionStart = describeTextEt.selectionStart
                        selectionEnd = describeTextEt.selectionEnd

                        // 判断这个字数，最多能输入50个字
                        if (enterWords!!.length > 50) {
                            // When the text goes past 50, one character just before the cursor is
                            // cut and the text set again. Setting the text calls this watcher
                            // again, and the cut stops once the length is 50 or less.
                            s.delete(selectionStart - 1, selectionEnd)
                            val indexId = selectionEnd // 这个是赋值之前，光标的位置
                            describeTextEt.setText(s)
                            // 利用 indexId 将光标移动到本身输入的位置
                            describeTextEt.setSelection(indexId)
                        }
                    }
                })

                val btnResult = dialog.findViewById<AppCompatButton>(R.id.btn_result_submit)
                btnResult.setOnClickListener {
                    // Values are joined with commas and names with semicolons, each followed by a
                    // separator that the request line below cuts off. Selected keys 0 and 2 give
                    // "v0,v2," and "n0;n2;", which are sent as "v0,v2" and "n0;n2".
                    val resultInducementStr = StringBuffer()
                    val resultInducement = StringBuffer()
                    // Each entry's key is used as an index into the dictionary list, so the keys
                    // must be positions in the list that dictionaryValueByCodeSuccess loaded.
                    if (commonSelectAdapter!!.selectSet!!.size > 0) {
                        commonSelectAdapter!!.selectSet.forEach{
                            resultInducementStr.append(responseMeasureState!![it.key].value)
                            resultInducementStr.append(",")
                            resultInducement.append(responseMeasureState!![it.key].name)
                            resultInducement.append(";")
                        }
                    } else {
                        // With nothing selected both strings stay empty, and the request line
                        // below sends empty strings for both fields.
                        resultInducementStr.append("")
                        resultInducement.append("")
                    }

                    // The row position travels with the request so that
                    // measureBpsEditResultsSuccess can update that row; the row's resultId must
                    // not be null, and the note is read from the edit box at the moment of submit.
                    bloodPressureDataPresenter!!.measureBpsEditResults(position,RequestMeasureBpsEditResults(adapter?.getItem(position)?.resultId!!,(dialog.findViewById<AppCompatEditText>(R.id.describe_text_et)).text.toString(),if(resultInducementStr.toString()!="") resultInducementStr.substring(0,resultInducementStr.length-1) else "",if(resultInducement.toString()!="") resultInducement.substring(0,resultInducement.length-1) else ""));
                    dialog.dismiss();
                }
                // Asks for the cause dictionary each time the dialog shows; the answer fills the
                // grid above and sets the lookup table the submit button uses.
                bloodPressureDataPresenter!!.dictionaryValueByCode("bps_result_inducement");
            }
            .show()
    }


    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        showActionDialog(position)
    }

    private fun selectTimeDialog(){
        //时间选择器
        val startDate = Calendar.getInstance()
        // Although named endDate, this is the earliest selectable date: it is set to 1 January
        // 1970 and passed first to setRangDate, so the range runs from then to today.
        val endDate = Calendar.getInstance()
        endDate[1970, 0] = 1
        // The callback gets the date the picker returns; it updates the label and selectTime and
        // reloads the list for that month.
        pvTime = TimePickerBuilder(activity) { date, v ->
            requireView().findViewById<AppCompatTextView>(R.id.tv_select_time).text = CommonUtils.getTimeText(CommonUtils.getTime(date))
            selectTime = CommonUtils.getTimeYm(date)
            bloodPressureDataPresenter?.measureBpsData(selectTime)

        }.setLayoutRes(R.layout.pickerview_custom_time){ vu: View ->

            val vuTIme = vu.findViewById<LinearLayout>(R.id.ll_time_text)
            vuTIme.visibility = View.GONE
            val vuTitle = vu.findViewById<TextView>(R.id.tvTitle)
            val vuClose = vu.findViewById<ImageView>(R.id.imgCancel)
            val vuConfirm = vu.findViewById<AppCompatButton>(R.id.btnSumbit)

            vuTitle.text =  "测量时间"
            vuConfirm.setOnClickListener {
                // returnData hands the picked date to the callback above; dismiss follows, so the
                // picker closes only after the new month has been applied.
                pvTime!!.returnData()
                pvTime!!.dismiss()
            }
            vuClose.setOnClickListener {
                pvTime!!.dismiss()
            }
        }.setRangDate(endDate, startDate).setDate(startDate).setDecorView(requireActivity().window.decorView.findViewById(android.R.id.content)).setType(booleanArrayOf(true, true, false, false, false, false)).build();

        pvTime?.show()
    }

    override fun measureBpsDataSuccess(data: ResponseMeasureBpsData) {

        // Counts come from the response for the whole month, not from the number of rows shown.
        requireView().findViewById<AppCompatTextView>(R.id.tv_normalNum).text = "正常："+ data.normalNum+" 次"
        requireView().findViewById<AppCompatTextView>(R.id.tv_abnormalNum).text = "非正常："+data.abnormalNum + " 次"

        // An empty month hides the list and shows the no-data layout; in that case the adapter is
        // not given the empty list.
        if (data.measureBpsDataVOList.isNotEmpty()) {
            requireView().findViewById<WrapRecyclerView>(R.id.rv_list).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility = View.GONE
            adapter?.setData(data.measureBpsDataVOList)
        } else {
            requireView().findViewById<WrapRecyclerView>(R.id.rv_list).visibility = View.GONE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility = View.VISIBLE
        }

    }

    override fun measureBpsEditSuccess() {
    }

    /**
     * The value passed in is the key that markForRemoval returned, so the row removed is the one
     * marked when the delete was confirmed.
     */
    override fun measureBpsDeleteSuccess(position: Int) {
        adapter!!.removeMarked(position)
        // After the removal, the same empty-state switch as in measureBpsDataSuccess runs again,
        // so deleting the last row shows the no-data layout.
        if (adapter!!.data.isNotEmpty()) {
            requireView().findViewById<WrapRecyclerView>(R.id.rv_list).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility = View.GONE
        } else {
            requireView().findViewById<WrapRecyclerView>(R.id.rv_list).visibility = View.GONE
            requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Stores the whole dictionary for the submit lookup, while the grid gets only the names, in
     * the same order, so a grid position is also a dictionary index.
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        var list: MutableList<Any> = ArrayList()
        for (item in 0 until data.size) {
            list.add(data[item].name)
        }
        // Uses the adapter of the dialog shown last; the dialog's show listener must have created
        // it before this result arrives.
        commonSelectAdapter!!.setData(list)
    }

    override fun measureBpsEditResultsSuccess(
        position: Int,
        data: ResponseMeasureBpsEditResults
    ) {
        // Only the two inducement fields are copied from the response onto the row; setItem then
        // redraws that row. The position is the one sent with the edit request.
        val vo: MeasureBpsDataVO? = adapter?.getItem(position)
        vo?.resultInducementName = data.resultInducementName
        vo?.otherResultInducement = data.otherResultInducement
        adapter?.setItem(position, vo!!)
    }


}
