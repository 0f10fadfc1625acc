/*
 * Shows one month of blood lipid measurements with normal and abnormal counts, and lets the user
 * change the month, send a record to DoctorQActivity or delete it. initView sets up the list and
 * sets selectTime from the current date. onResume and every picker submit pass selectTime to the
 * presenter's measureBfsData, and the result arrives in measureBpsDataSuccess. A row's
 * ll_more_task click opens a bottom action sheet, whose delete path goes through a confirm dialog
 * to measureBfsDelete and comes back through measureBfsDeleteSuccess.
 */
package com.velbelor.doctors.ui.navdata

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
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
import com.velbelor.component_base.widget.rcv.BDividerItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseMeasureBfsData
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navdata.adapter.BloodlipidsDataAdapter
import com.velbelor.doctors.ui.navdata.mvp.BloodlipidsDataPresenter
import com.velbelor.doctors.ui.navdata.mvp.BloodlipidsDataView
import com.velbelor.doctors.utils.CommonUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity

import kotlinx.android.synthetic.main.fragment_blood_lipids_data_layout.*

import java.util.Calendar
import java.util.Date

/**
 *    desc   : 血脂数据
 */

@CreatePresenter(presenter = [BloodlipidsDataPresenter::class])
class BloodlipidsDataFragment : TitleBarMvpFragment<MainActivity, BloodlipidsDataPresenter>(), BaseAdapter.OnChildClickListener,
    BloodlipidsDataView {
    @PresenterVariable
   private var bloodlipidsDataPresenter: BloodlipidsDataPresenter? = null

    /**
     * The dialogs read rows by list position, so that position must still match the adapter's data
     * when an action runs.
     */
    var adapter: BloodlipidsDataAdapter? = null


    /**
     * Rebuilt on each tap of tv_select_time; the picker's button listeners read this field, so it
     * must hold the picker currently shown.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Month value sent to measureBfsData; set in initView and replaced by the picked date on
     * submit.
     */
    private var selectTime = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_lipids_data_layout
    }

    override fun initView() {
        rv_list.layoutManager = LinearLayoutManager(context)
        adapter = BloodlipidsDataAdapter(context)
        // Only clicks on the ll_more_task child reach onChildClick, which opens the action sheet
        // for that row.
        adapter?.setOnChildClickListener(R.id.ll_more_task, this)
        val mRcvDivider: BDividerItemDecoration = BDividerItemDecoration(
            context, 0, 2, ContextCompat.getColor(requireContext(), R.color.rcv_doctor_line)
        )
        rv_list.addItemDecoration(mRcvDivider)
        rv_list.adapter = adapter
        tv_select_time.setOnClickListener {
            selectTimeDialog()
        }
        // The label and the query value are two CommonUtils formats of the same moment, so they
        // start out describing the same month.
        tv_select_time.text = CommonUtils.getTimeText(CommonUtils.getTime(Calendar.getInstance().time))
        selectTime = CommonUtils.getTimeYm(Calendar.getInstance().time)
    }

    override fun initData() {

    }
    /**
     * 弹出选择器
     */
    private fun selectTimeDialog() {
        val currentYear = Calendar.getInstance()
        val endYear = Calendar.getInstance()
        // endYear holds the earliest selectable date, 1 January 1970, because Calendar months are
        // 0-based. currentYear is the latest date, so future months cannot be picked.
        endYear.set(1970,0,1)
        pvTime = TimePickerBuilder(activity
        ) { date: Date?, v: View? ->
            tv_select_time.text = CommonUtils.getTimeText(CommonUtils.getTime(date))
            // Reloads the chosen month at once, because onResume only reloads when the fragment
            // resumes.
            selectTime = CommonUtils.getTimeYm(date)
            bloodlipidsDataPresenter?.measureBfsData(selectTime)
        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                v.findViewById<LinearLayout>(R.id.ll_time_text).visibility = View.GONE
                val tvSubmit = v.findViewById<TextView>(R.id.tvTitle)
                val ivCancel = v.findViewById<ImageView>(R.id.imgCancel)
                val btnSumbit = v.findViewById<AppCompatButton>(R.id.btnSumbit)
                tvSubmit.setText("测量时间")
                btnSumbit.setOnClickListener { view ->
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                ivCancel.setOnClickListener { view -> pvTime!!.dismiss() }
            }
            .setRangDate(endYear, currentYear)
            .setDate(currentYear)
            .setDecorView(requireActivity().window.decorView.findViewById(android.R.id.content))
            .setType(booleanArrayOf(true, true, false, false, false, false))
    .build()
        pvTime?.show()
    }


    /**
     * The counts always update. An empty list only hides rv_list behind the no-data layout, and
     * the adapter keeps its previous rows.
     */
    override fun measureBpsDataSuccess(data: ResponseMeasureBfsData) {
        tv_normalNum.setText("正常：" +data.normalNum+" 次")
        tv_abnormalNum.setText("非正常："+data.abnormalNum+" 次")
        if (data.measureBfsDataVOList.isNotEmpty()){
            rv_list.visibility = View.VISIBLE
            ic_measure_no_data_layout.visibility = View.GONE
            adapter?.data = data.measureBfsDataVOList
        }else{
            rv_list.visibility = View.GONE
            ic_measure_no_data_layout.visibility = View.VISIBLE

        }
    }

    override fun measureBfsDeleteSuccess(position: Int) {
       adapter!!.run {
           removeMarked(position)
           // Swaps to the no-data layout after the last row is removed, without asking the
           // presenter to reload.
           if (data.isNotEmpty()){
               rv_list.visibility = View.VISIBLE
               ic_measure_no_data_layout.visibility = View.GONE

           }else{
               rv_list.visibility = View.GONE
               ic_measure_no_data_layout.visibility = View.VISIBLE
           }
       }
    }

    override fun onResume() {
        super<TitleBarMvpFragment>.onResume()
        // Runs on every resume, so the month reloads when the user returns, for example from
        // DoctorQActivity.
        bloodlipidsDataPresenter?.measureBfsData(selectTime)
    }

    /**
     * 抽屉
     */
    private fun showActionDialog(position: Int) {
        // The sheet offers forward, delete and cancel. cd_index_action_02 only dismisses and is
        // hidden by the show listener.
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
            .setContentView(R.layout.dialog_measure_data_edit_layout)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setOnClickListener(R.id.btn_result_cancel) { dialog: BaseDialog?, _: View? -> dialog?.dismiss() }
            .setOnClickListener(R.id.cd_index_action_01) { dialog: BaseDialog, _: View? ->
                XXPermissions.with(context)
                    // 存储权限
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    // 录音权限
                    .permission(Permission.RECORD_AUDIO)
                    .request(object : PermissionCallback() {

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // The doctor screen opens only when every requested permission was
                            // granted. A partial grant leaves the sheet open.
                            if (all) {
                                // A missing value prints as "/". For example, chol 5.2 with tg
                                // null gives "总胆固醇5.2mmol/L，甘油三酯/mmol/L".
                                DoctorQActivity.start(requireContext(), "测量类型：血脂，测量时间:${adapter?.getItem(position)?.measuredTime}，测量结果:总胆固醇${adapter?.getItem(position)?.chol ?: "/"}" + "mmol/L，甘油三酯${adapter?.getItem(position)?.tg ?: "/"}" + "mmol/L，高密度蛋白${adapter?.getItem(position)?.hdlC ?: "/"}" + "mmol/L，低密度蛋白${adapter?.getItem(position)?.ldlC ?: "/"}" + "mmol/L。")
                                dialog.dismiss()
                            }
                        }
                    })
            }
            .setOnClickListener(R.id.cd_index_action_02) { dialog: BaseDialog, v: View? -> dialog.dismiss() }.setOnClickListener(
                R.id.cd_index_action_03) { dialog: BaseDialog, v: View? ->
                dialog.dismiss()
                // The record id is read from the row at this position before any removal, so the
                // confirm dialog carries the id of the row that was tapped.
                showDelDialog(position,adapter?.getItem(position)!!.id)
            }.addOnShowListener { dialog -> (dialog.findViewById<View>(R.id.cd_index_action_02) as CardView?)?.visibility = View.GONE }
            .show()
    }

    /**
     * 删除dialog
     * @param position
     * @param id
     */
   fun showDelDialog(position:Int,id:Int){
       MessageDialog.Builder(activity)
                .setTitle("请确认是否删除？")
                .setMessage("删除后数据将不可恢复")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(requireActivity(),R.color.tv_sumbit_color))
               .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(requireActivity(),R.color.tv_cancel_color))
                .setListener(object : MessageDialog.OnListener {
                    // Only confirm sends a delete. Cancel leaves the row and the adapter
                    // untouched.
                    override fun onConfirm(dialog: BaseDialog?) {
                        // The row's key goes along with the record id so measureBfsDeleteSuccess
                        // can remove that same row.
                        bloodlipidsDataPresenter?.measureBfsDelete(adapter!!.markForRemoval(position),id)
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()
    }


    /**
     * The position is the adapter position of the tapped row and is passed through to both
     * dialogs.
     */
    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        showActionDialog(position)
    }


}
