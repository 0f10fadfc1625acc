/*
 * Shows the day's reminder list, fetched again from the presenter each time the screen resumes,
 * and picks which panels are visible from the response's type code. Tapping a medication item that
 * is not yet complete opens a dialog that lists its drugs. Confirming in that dialog asks the
 * presenter to record the reminder, and the success callback closes the dialog and reloads the
 * list. Blood pressure and blood sugar items open their measurement screens, and the setting
 * buttons and rows open the reminder setup screens.
 */
package com.velbelor.doctors.ui.navhome

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navhealth.DrugRemindSublistVO
import com.velbelor.doctors.http.rxhttp.response.navhealth.ResponseTodayRemindPage
import com.velbelor.doctors.ui.navhome.adapter.DrugDialogAdapter
import com.velbelor.doctors.ui.navhome.adapter.TodayRemindAdapter
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.AddRemindDrugActivity
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.AddMonitorMindActivity
import kotlinx.android.synthetic.main.activity_today_remind.*

@CreatePresenter(presenter = [TodayRemindPresenter::class])
class TodayRemindActivity : AppMvpActivity<TodayRemindPresenter>(), BaseAdapter.OnItemClickListener,
    TodayRemindView {

    // Every use goes through ?., so while this is null no request is sent and no error is raised.
    @PresenterVariable
    private var todayRemindPresenter: TodayRemindPresenter? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_today_remind
    }

    override fun initData() {

    }

    // Held so addRemindRecordSuccess can dismiss it. It is replaced on each showPushDrugDialog
    // call.
    private var baseDialogDrug: BaseDialog? = null
    override fun initView() {

        // Each button and its row open the same screen, so either one works as a tap target.
        btn_setting_remind.setOnClickListener {
            startActivity(AddMonitorMindActivity::class.java)
        }
        ll_setting_remind.setOnClickListener {
            startActivity(AddMonitorMindActivity::class.java)
        }
        btn_setting_durg_remind.setOnClickListener {
            startActivity(AddRemindDrugActivity::class.java)
        }
        ll_setting_durg_remind.setOnClickListener {
            startActivity(AddRemindDrugActivity::class.java)
        }
        // todayRemindPageSuccess uses !! on this adapter for type 3, so it must be set before a
        // response arrives.
        mAdapter = TodayRemindAdapter(this)
        mAdapter?.setOnItemClickListener(this)
        rcv_today_remind.adapter = mAdapter
    }


    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up reminders added, or measurements made, on the screens
        // this one opens.
        todayRemindPresenter?.todayRemindPage()
    }

    private var mAdapter: TodayRemindAdapter? = null
    override fun todayRemindPageSuccess(data: ResponseTodayRemindPage) {
        // A dayRemindCount of 3 gives the title 今日提醒（3）.
        title = "今日提醒（" + data?.dayRemindCount.toString() + "）"
        // Only type 3 loads adapter data, so with type 2 the list keeps whatever it showed before.
        // Any other type changes nothing.
        when (data.type) {
            1 -> {
                rcv_today_remind.visibility = View.GONE
                ll_bottom_sumbit.visibility = View.GONE
                card_no_data.visibility = View.VISIBLE
                ll_remind_type.visibility = View.VISIBLE
            }
            2 -> {
                rcv_today_remind.visibility = View.VISIBLE
                ll_bottom_sumbit.visibility = View.VISIBLE
                card_no_data.visibility = View.VISIBLE
                ll_remind_type.visibility = View.GONE
            }
            3 -> {
                card_no_data.visibility = View.GONE
                rcv_today_remind.visibility = View.VISIBLE
                ll_bottom_sumbit.visibility = View.VISIBLE
                mAdapter!!.apply {
                    setData(data?.completedList)
                }
            }
        }
    }

    // Closes the drug dialog, then reloads so the list reflects the reminder just recorded.
    override fun addRemindRecordSuccess() {
        baseDialogDrug?.dismiss()
        todayRemindPresenter?.todayRemindPage()
    }


    // Builds a new dialog on each call. The close icon dismisses it without recording. The end
    // button leaves it open until addRemindRecordSuccess runs, and a non-numeric id makes
    // Integer.parseInt throw NumberFormatException.
    private fun showPushDrugDialog(
        id: String, remindedTime: String,
        drugRemindSublistVO: List<DrugRemindSublistVO>
    ) {
        baseDialogDrug = BaseDialog.Builder<BaseDialog>(activity)
            .setContentView(R.layout.new_drug_custom_dialog)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(R.id.tv_monitor_time, remindedTime)//提醒时间
            .setOnClickListener(R.id.img_close_dialog) { baseDialog, _ ->
                baseDialog.dismiss()
            }
            .setOnClickListener(R.id.tv_durg_remind_end) { _, _ ->
                todayRemindPresenter?.addRemindRecord(Integer.parseInt(id), remindedTime)
            }
            .setOnCreateListener {
                // Runs in the create listener so the list view inside new_drug_custom_dialog can
                // be found and filled with this reminder's drugs.
                val rcv_drug_list = it.findViewById<RecyclerView>(R.id.rcv_drug_list)!!
                val drugDialogAdapter = DrugDialogAdapter(this@TodayRemindActivity)
                rcv_drug_list.adapter = drugDialogAdapter
                drugDialogAdapter.setData(drugRemindSublistVO)
            }.create()
        baseDialogDrug?.show()
    }


    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // Type 1 is medication, 2 is blood pressure and 3 is blood sugar. A null item or any other
        // type does nothing.
        when (mAdapter?.getItem(position)?.type) {
            1 -> {
                //用药
                if (mAdapter?.getItem(position)?.whetherComplete == 0) {
                    // Only whetherComplete 0 opens the dialog. Any other value shows the
                    // already-done toast.
                    showPushDrugDialog(
                        mAdapter?.getItem(position)!!.id,
                        mAdapter?.getItem(position)!!.remindTime,
                        mAdapter?.getItem(position)!!.drugRemindSublistVO
                    )
                } else {
                    toast("已经完成用药!")
                }
            }
            2 -> {
                startActivity(ImportBloodPressureActivity::class.java)
            }
            3 -> {
                startActivity(StepOneBloodSugarActivity::class.java)
            }
        }

    }
}
