/*
 * Shows one month of "other" measurement records as a list with normal and abnormal counts, and
 * lets the user pick a month, ask a doctor about a record, or delete one. The month is kept in
 * selectTime and is sent with the fragment's type argument to OtherDataPresenter on every resume
 * and every picker confirm. The presenter calls back measureOtherDataSuccess to fill the list, or
 * measureOthersDeleteSuccess after a delete. A row click opens an action sheet, then either a
 * permission request that leads to DoctorQActivity, or a confirm dialog that leads to the delete.
 */
package com.velbelor.doctors.ui.navdata

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.WrapRecyclerView
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureOtherData
import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navdata.adapter.MeasureOtherDataAdapter
import com.velbelor.doctors.ui.navdata.mvp.OtherDataPresenter
import com.velbelor.doctors.ui.navdata.mvp.OtherDataView
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.utils.CommonUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.util.Calendar
import java.util.Date

/**
 * The annotation names OtherDataPresenter for the base class's presenter machinery; this class
 * also takes row clicks from the adapter and implements the view callbacks.
 */
@CreatePresenter(presenter = [OtherDataPresenter::class])
class OtherDataFragment : TitleBarMvpFragment<MainActivity, OtherDataPresenter>(), BaseAdapter.OnChildClickListener, OtherDataView {



    /**
     * Created in initView; the dialog callbacks read rows from it by position, so it must exist
     * before any row click.
     */
    private var adapter: MeasureOtherDataAdapter? = null
    /**
     * Rebuilt on each call to selectTimeDialog; the picker's own buttons reach it through this
     * field, so it must be set before they are tapped.
     */
    private var pvTime: TimePickerView? = null
    /**
     * The month sent with every list request; it is replaced only in initView and in the picker
     * callback, so the chosen month is still used after the fragment resumes.
     */
    private var selectTime = ""

    /**
     * Every use goes through ?., so while this is null, loads and deletes are skipped silently.
     */
    @field:PresenterVariable
    private var otherDataPresenter: OtherDataPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_other_data_layout
    }

    /**
     * The list must have its layout manager, divider and adapter before the first result arrives,
     * or setData has nothing to show.
     */
    override fun initView() {
        view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).layoutManager = LinearLayoutManager(context)

        adapter = MeasureOtherDataAdapter(context)
        // Only taps on the ll_more_task child of a row reach onChildClick.
        adapter?.setOnChildClickListener(R.id.ll_more_task,this@OtherDataFragment)
        // 添加分割线
        val divider = BDividerItemDecoration(
            context, 0,2,
            ContextCompat.getColor(requireContext(), R.color.rcv_doctor_line)
        )
        view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).addItemDecoration(divider)

        view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).adapter = adapter
        view!!.findViewById<AppCompatTextView>(com.velbelor.doctors.R.id.tv_select_time).setOnClickListener {
            selectTimeDialog()
        }
        // The label and selectTime are both taken from the current time, so a request made from
        // onResume has a month before the picker is ever used.
        view!!.findViewById<AppCompatTextView>(com.velbelor.doctors.R.id.tv_select_time).text = CommonUtils.getTimeText(CommonUtils.getTime(Calendar.getInstance().time))
        selectTime = CommonUtils.getTimeYm(Calendar.getInstance().time)
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refreshed after returning from DoctorQActivity.
        otherDataPresenter?.measureOtherData(selectTime,getInt(TYPE).toString())
    }


    //设置child操作
    private fun showActionDialog(position: Int) {
        // Rows are read again by position inside each handler, when it runs, and not when the
        // sheet is built.
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
            .setContentView(R.layout.dialog_measure_data_edit_layout)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setOnClickListener(
                R.id.btn_result_cancel,
                BaseDialog.OnClickListener<TextView> { dialog, _ -> dialog.dismiss() })
            .setOnClickListener(R.id.cd_index_action_01,object :
                BaseDialog.OnClickListener<CardView> {
                override fun onClick(
                    dialog: BaseDialog,
                    view: CardView?
                ) {

                    //提问

                    XXPermissions.with(context)
                        // 读写储存卡权限
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .permission(Permission.RECORD_AUDIO)
                        .request(object : PermissionCallback(){
                            // Nothing happens unless every requested permission is granted; in
                            // that case the sheet stays open.
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all){

                                    // The text sent to the question screen depends on
                                    // measuredType: 4 to 7 give type name, time, value and unit; 8
                                    // leaves out the unit; any other value, or a null row, gives
                                    // an empty string, and DoctorQActivity is still started.
                                    val  content = when(adapter?.getItem(position)?.measuredType){
                                        4 -> {
                                            "测量类型：糖化血红蛋白，测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:${adapter?.getItem(position)?.measuredValue}${adapter?.getItem(position)?.measuredUnit}"

                                        }
                                        5 -> {
                                            "测量类型：尿蛋白肌酐比值，测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:${adapter?.getItem(position)?.measuredValue}${adapter?.getItem(position)?.measuredUnit}"

                                        }
                                        6 -> {
                                            "测量类型：估算肾小球滤过率，测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:${adapter?.getItem(position)?.measuredValue}${adapter?.getItem(position)?.measuredUnit}"

                                        }

                                        7 -> {
                                            "测量类型：尿酸，测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:${adapter?.getItem(position)?.measuredValue}${adapter?.getItem(position)?.measuredUnit}"

                                        }
                                        8 -> {
                                            "测量类型：体重，测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:${adapter?.getItem(position)?.measuredValue}"

                                        }
                                        else -> {
                                            ""
                                        }

                                    }

                                    DoctorQActivity.start(requireContext(),content)
                                    dialog.dismiss()
                                }
                            }
                        })
                }
            } )
            .setOnClickListener(R.id.cd_index_action_02,object :
                BaseDialog.OnClickListener<CardView> {
                // This card is hidden by the show listener, so this handler only dismisses.
                override fun onClick(
                    dialog: BaseDialog,
                    view: CardView?
                ) {
                    dialog.dismiss()

                }
            } )
            .setOnClickListener(R.id.cd_index_action_03,object :
                BaseDialog.OnClickListener<CardView> {
                override fun onClick(
                    dialog: BaseDialog,
                    view: CardView?
                ) {
                    dialog.dismiss()
                    // Throws if the adapter has no row at this position.
                    val data = adapter?.getItem(position)!!
                    showDelDialog(position,data.id)
                }
            } )
            .addOnShowListener { dialog ->
                val btnItemManager = dialog.findViewById<CardView>(R.id.cd_index_action_02)
                // Runs on every show, so the second action never appears.
                btnItemManager?.visibility = View.GONE
            }
            .show()
    }


    /**
     * The dialog does nothing on cancel; the delete starts only from onConfirm.
     */
    fun showDelDialog(
        position: Int,
        measurementId: Int
    ) {

        MessageDialog.Builder(activity)
            .setTitle("请确认是否删除？")
            .setMessage("删除后数据将不可恢复")
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(requireActivity(),R.color.tv_sumbit_color))
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(requireActivity(),R.color.tv_cancel_color))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // The row at the position captured when the action dialog opened is marked,
                    // and its key is passed back to measureOthersDeleteSuccess, which removes
                    // that row wherever it now is.
                    otherDataPresenter?.measureOthersDelete(adapter!!.markForRemoval(position),measurementId)
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()

    }

    //单独child操其他体征
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        // The position is the one at tap time and is passed on through both dialogs.
        showActionDialog(position)
    }

    //日期选择器
    private fun selectTimeDialog() {

        //当前时间
        val selectedDate = Calendar.getInstance()
        // Picker range runs from 1 January 1970 (Calendar months start at 0) up to the current
        // moment, which is also the initial selection.
        val startDate = Calendar.getInstance()
        startDate.set(1970, 0, 1)

        //时间选择器
        pvTime = TimePickerBuilder(activity) { date: Date?, _: View? ->

            //设置选择的时间
            view!!.findViewById<AppCompatTextView>(com.velbelor.doctors.R.id.tv_select_time).text =
                CommonUtils.getTimeText(
                    CommonUtils.getTime(
                        date
                    )
                )
            // Label and month are updated before the reload, so the request uses the new month.
            selectTime =
                CommonUtils.getTimeYm(
                    date
                )

            otherDataPresenter?.measureOtherData(selectTime,getInt(TYPE).toString())


        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val ll01 = v.findViewById<LinearLayout>(R.id.ll_time_text)
                // Hides the picker layout's ll_time_text block, then retitles it and wires its own
                // buttons.
                ll01.visibility = View.GONE
                val tvTitle =
                    v.findViewById<TextView>(R.id.tvTitle)
                val imgCancel =
                    v.findViewById<ImageView>(R.id.imgCancel)
                val btnSumbit =
                    v.findViewById<AppCompatButton>(R.id.btnSumbit)
                tvTitle.setText("测量时间")
                // returnData hands the selected date to the builder's callback, which updates and
                // reloads, and only then is the picker dismissed.
                btnSumbit.setOnClickListener { v12: View? ->
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                // Cancel dismisses without calling returnData, so the month and list stay
                // unchanged.
                imgCancel.setOnClickListener { v12: View? -> pvTime!!.dismiss() }
            }

            .setRangDate(startDate, selectedDate)
            .setDate(selectedDate)
            .setDecorView(
                requireActivity().window.decorView.findViewById(android.R.id.content) as ViewGroup
            )
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    false,
                    false,
                    false,
                    false
                )
            )
            .build()

        // Shown inside the activity's content view, set as decor view above.
        pvTime?.show()

    }

    /**
     * Counts are set before the empty check, so they are refreshed even when no rows come back.
     */
    override fun measureOtherDataSuccess(data: ResponseMeasureOtherData) {

        view!!.findViewById<AppCompatTextView>(com.velbelor.doctors.R.id.tv_normalNum).text = "正常：${data.normalNum} 次"
        view!!.findViewById<AppCompatTextView>(com.velbelor.doctors.R.id.tv_abnormalNum).text = "非正常：${data.abnormalNum} 次"


        // A non-empty list replaces the adapter data and shows it; an empty list only swaps in the
        // no-data layout and does not call setData.
        if (data.measureOthersDataVOS.isNotEmpty()){
            view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).visibility = View.VISIBLE
            view!!.findViewById<View>(com.velbelor.doctors.R.id.ic_measure_no_data_layout).visibility = View.GONE
            adapter?.setData(data.measureOthersDataVOS)

        }else{
            view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).visibility = View.GONE
            view!!.findViewById<View>(com.velbelor.doctors.R.id.ic_measure_no_data_layout).visibility = View.VISIBLE

        }

    }

    /**
     * The received position is handed straight to removeMarked, and the list or the no-data layout
     * is then chosen from the rows that remain.
     */
    override fun measureOthersDeleteSuccess(position: Int) {
        adapter!!.removeMarked(position)
        // Throws if the adapter has no data list.
        if (adapter!!.data!!.isNotEmpty()) {
            view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).visibility = View.VISIBLE
            view!!.findViewById<View>(com.velbelor.doctors.R.id.ic_measure_no_data_layout).visibility = View.GONE
        } else {
            view!!.findViewById<WrapRecyclerView>(com.velbelor.doctors.R.id.rv_list).visibility = View.GONE
            view!!.findViewById<View>(com.velbelor.doctors.R.id.ic_measure_no_data_layout).visibility = View.VISIBLE
        }
    }

    /**
     * Empty, so loading starts from onResume and not from here.
     */
    override fun initData() {
    }

    companion object {
        /**
         * Key under which newInstance stores the type; the same key is read back with getInt when
         * building requests.
         */
        val TYPE = "type"

        /**
         * Stores the type in the arguments bundle so that the value can be read again later
         * through getInt(TYPE).
         */
        fun newInstance(type: Int): OtherDataFragment {
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            val fragment = OtherDataFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
