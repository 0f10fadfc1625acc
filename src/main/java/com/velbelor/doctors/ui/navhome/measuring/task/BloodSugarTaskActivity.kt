/*
 * Shows this week's blood-sugar task screen: this week's percentage, an optional comparison with
 * last week, and a list of this week's measurements. Callers open it through start, which puts
 * both percentages into the Intent, and initView reads them back and wires buttons to the reminder
 * and measuring screens. Each onResume asks BloodSugarTaskPresenter for the week's data. The
 * success callback fills the adapter and, when the task is marked complete, shows a completion
 * dialog. Closing that dialog sends a status update, and only that update's success callback
 * dismisses the dialog.
 */
package com.velbelor.doctors.ui.navhome.measuring.task

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBgs
import com.velbelor.doctors.ui.navhome.adapter.BloodSugarTaskAdapter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navhome.mvp.BloodSugarTaskPresenter
import com.velbelor.doctors.ui.navhome.mvp.BloodSugarTaskView
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.AddMonitorMindActivity

import kotlin.math.absoluteValue

@CreatePresenter(presenter = [BloodSugarTaskPresenter::class])
class BloodSugarTaskActivity : AppMvpActivity<BloodSugarTaskPresenter>(), BloodSugarTaskView {
    /**
     * Read only through ?. in this class, so presenter calls are skipped while it is null.
     */
    @PresenterVariable
    private var bloodSugarTaskPresenter: BloodSugarTaskPresenter? = null
    /**
     * Created in initView; each successful load pushes its rows into it through setData.
     */
    private var mAdapter: BloodSugarTaskAdapter? = null
    /**
     * Holds only the most recently built dialog, which is the one bgsStatusEditSuccess dismisses.
     */
    private var commonDialog: BaseDialog? = null

    companion object {
        /**
         * Key for last week's percentage; the value "-1" makes initView hide the comparison row.
         */
        val LASTITEM = "lastWeekPercentage"
        val THISITEM = "thisWeekPercentage"
        /**
         * The last-week value must be integer text or "-1", because initView calls toInt on it;
         * this week's value is only displayed.
         */
        fun start(context: Context, thisWeekPercentage: String, lastWeekPercentage: String) {
            val intent = Intent(context, BloodSugarTaskActivity::class.java)
            intent.putExtra(LASTITEM, lastWeekPercentage)
            intent.putExtra(THISITEM, thisWeekPercentage)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_sugar_task
    }

    override fun initData() {

    }

    override fun initView() {
        // This week's value is shown as getString returns it, without parsing.
        findViewById<AppCompatTextView>(R.id.tv_WeekBgsPercentage).text = getString(THISITEM)
        val lastItem = getString(LASTITEM)
        // Any value other than "-1" must parse as an Int, or toInt throws here.
        if (lastItem != "-1") {
            findViewById<LinearLayout>(R.id.ll_last_week_day).visibility = View.VISIBLE
            // Only the magnitude is shown, e.g. "-12" displays as 12; the direction is carried by
            // the icon and colours chosen below.
            findViewById<AppCompatTextView>(R.id.tv_last_WeekBgsPercentage_data).text =
                (lastItem.toInt().absoluteValue).toString()

            // 与上周比较
            // 减小
            if (getString(BloodPressureTaskActivity.LASTITEM).toInt() < 0) {
                // Reached when the value read under BloodPressureTaskActivity.LASTITEM is
                // negative; zero or a positive value takes the else branch.
                findViewById<AppCompatImageView>(R.id.img_bgs_chain_ratio).setImageResource(R.drawable.blood_sugar_task_chain_ratio_ic)
                findViewById<AppCompatTextView>(R.id.tv_last_WeekBgsPercentage_data).setTextColor(Color.parseColor("#FF5454"))
                findViewById<AppCompatTextView>(R.id.tv_last_WeekBgsPercentage_unit).setTextColor(Color.parseColor("#FF5454"))
            } else {
                // 增加了
                // 绿色数据
                findViewById<AppCompatImageView>(R.id.img_bgs_chain_ratio).setImageResource(R.drawable.blood_pressure_task_chain_ratio_up_ic)
                findViewById<AppCompatTextView>(R.id.tv_last_WeekBgsPercentage_data).setTextColor(Color.parseColor("#AAB83D"))
                findViewById<AppCompatTextView>(R.id.tv_last_WeekBgsPercentage_unit).setTextColor(Color.parseColor("#AAB83D"))
            }
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space in the layout.
            findViewById<LinearLayout>(R.id.ll_last_week_day).visibility = View.INVISIBLE
        }
        findViewById<AppCompatTextView>(R.id.tv_add_p_remind).setOnClickListener {
            // 跳转到添加监测提醒界面
            AddMonitorMindActivity.start(this, 2)
        }
        // Opens the first step of the blood-sugar measuring flow; onResume reloads the week's data
        // when this screen comes back.
        findViewById<AppCompatButton>(R.id.btn_go_measure).setOnClickListener {
            startActivity(StepOneBloodSugarActivity::class.java)
        }
        mAdapter = BloodSugarTaskAdapter(this)
        findViewById<RecyclerView>(R.id.rcv_blood_sugar).adapter = mAdapter
    }

    /**
     * Runs on first show and on every return to this screen, e.g. after a measurement, so the list
     * and the completion state are fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        bloodSugarTaskPresenter?.getThisWeekMeasureBgs()
    }

    override fun getThisWeekMeasureBgsSuccess(data: ResponseGetThisWeekMeasureBgs) {
        // A status of 1 triggers the completion dialog, and any other value only refreshes the
        // list. Because onResume fetches again, the dialog reappears on each resume while the
        // status stays 1.
        if (data.isStatus == 1){
            showTaskEventDialog("本周血糖任务已全部完成，\n下周继续加油吧！")
        }
        mAdapter?.setData(data.thisWeekMeasureBgsVOS)
    }

    /**
     * Each call dismisses any earlier dialog, then builds a new one and replaces commonDialog. Only
     * the newest one is dismissed by bgsStatusEditSuccess.
     */
    private fun showTaskEventDialog(remindedTime: String) {
        commonDialog?.dismiss()
        // The close icon does not dismiss the dialog itself. It asks the presenter to mark the
        // event read, and only bgsStatusEditSuccess closes the dialog, so a failed request leaves
        // it open.
        commonDialog = BaseDialog.Builder<BaseDialog>(activity)
            .setContentView(R.layout.common_task_event_dialog)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(R.id.tv_desc_text, remindedTime)
            .setOnClickListener(R.id.img_close_dialog, BaseDialog.OnClickListener<AppCompatImageView> { dialog, view ->
                // 修改已读通知
                bloodSugarTaskPresenter?.bgsStatusEdit()
            })
            .setOnClickListener(R.id.tv_durg_remind_end, BaseDialog.OnClickListener<AppCompatTextView> { dialog, view ->

            })
            .setOnCreateListener(BaseDialog.OnCreateListener { dialog ->
                val gifView = dialog.findViewById<AppCompatImageView>(R.id.gif_common_zan)
                // Runs once the dialog is created and loads the animated GIF into its image view
                // with a cross-fade and no placeholder.
                GlideApp.with(context).asGif().load(R.drawable.common_zan_gif_ic)
                    .placeholder(null)
                    .transition(
                        DrawableTransitionOptions.withCrossFade()
                    )
                    .into(gifView!!)
            })
            .create()
        commonDialog?.show()
    }

    override fun bgsStatusEditSuccess() {
        // The reference is kept after dismissal, so the next showTaskEventDialog dismisses it
        // again before replacing it.
        commonDialog?.dismiss()
    }
}
