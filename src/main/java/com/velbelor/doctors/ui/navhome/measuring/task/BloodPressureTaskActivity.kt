/*
 * Shows this week's blood pressure task: the compliance rate and the change against last week,
 * both passed in by start, and a list of this week's measurements loaded by
 * BloodPressureTaskPresenter. Each onResume reloads the list, and a congratulation dialog appears
 * when the server reports the task complete. Closing that dialog asks the presenter to edit the
 * status, and only bpsStatusEditSuccess dismisses it.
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
import com.velbelor.doctors.http.rxhttp.response.home.ResponseGetThisWeekMeasureBps
import com.velbelor.doctors.ui.navhome.adapter.BloodPressureTaskAdapter
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.mvp.BloodPressureTaskPresenter
import com.velbelor.doctors.ui.navhome.mvp.BloodPressureTaskView
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.AddMonitorMindActivity
import kotlin.math.abs

@CreatePresenter(presenter = [BloodPressureTaskPresenter::class])
class BloodPressureTaskActivity : AppMvpActivity<BloodPressureTaskPresenter>(),BloodPressureTaskView {

    private var mAdapter: BloodPressureTaskAdapter? = null
    /**
     * Kept so that a second dialog is not stacked on the first and so that bpsStatusEditSuccess
     * can dismiss it.
     */
    private var commonDialog:BaseDialog? = null

    companion object{
        /**
         * Both percentages travel as strings under THISITEM and LASTITEM. Pass "-1" as
         * lastWeekPercentage to hide the last-week comparison; otherwise pass an integer string
         * such as "-5" or "3".
         */
        fun start(
            context: Context,
            thisWeekPercentage:String,
            lastWeekPercentage:String
        ){
            val intent = Intent(context,BloodPressureTaskActivity::class.java)
            intent.putExtra(LASTITEM,lastWeekPercentage)
            intent.putExtra(THISITEM,thisWeekPercentage)
            context.startActivity(intent)
        }

        /**
         * Extra keys shared by start and initView; changing one breaks the lookup on the other
         * side.
         */
        val LASTITEM= "lastWeekPercentage"
        val THISITEM = "thisWeekPercentage"
    }


    @PresenterVariable
    private var bloodPressureTaskPresenter: BloodPressureTaskPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_pressure_task
    }

    override fun initData() {

    }

    override fun initView() {

        findViewById<AppCompatTextView>(R.id.tv_compliance_rate).text = getString(THISITEM)

        // The "-1" marker means there is no last-week figure, so the row is made invisible but
        // still takes its space.
        if (getString(LASTITEM) != "-1"){
            findViewById<LinearLayout>(R.id.ll_last_week_day).visibility = View.VISIBLE

            // Only the magnitude is shown, so "-5" displays 5 and the icon and colour carry the
            // sign; a non-integer string makes toInt throw.
            findViewById<AppCompatTextView>(R.id.tv_last_week_data).text = abs(getString(LASTITEM).toInt()).toString()

            // A negative change gets blood_sugar_task_chain_ratio_ic and #FF5454 text; zero or a
            // positive change gets the up icon and #AAB83D.
            if (getString(LASTITEM).toInt() < 0){
                findViewById<AppCompatImageView>(R.id.img_last_week_rate).setImageResource(R.drawable.blood_sugar_task_chain_ratio_ic)
                findViewById<AppCompatTextView>(R.id.tv_last_week_data).setTextColor(Color.parseColor("#FF5454"))
                findViewById<AppCompatTextView>(R.id.tv_last_week_data_unit).setTextColor(Color.parseColor("#FF5454"))
            }else{
                findViewById<AppCompatImageView>(R.id.img_last_week_rate).setImageResource(R.drawable.blood_pressure_task_chain_ratio_up_ic)
                findViewById<AppCompatTextView>(R.id.tv_last_week_data).setTextColor(Color.parseColor("#AAB83D"))
                findViewById<AppCompatTextView>(R.id.tv_last_week_data_unit).setTextColor(Color.parseColor("#AAB83D"))
            }
        }else{
            findViewById<LinearLayout>(R.id.ll_last_week_day).visibility = View.INVISIBLE
        }


        findViewById<AppCompatTextView>(R.id.tv_add_p_remind).setOnClickListener {
            AddMonitorMindActivity.start(this,1)
        }

        findViewById<AppCompatButton>(R.id.btn_go_measure).setOnClickListener {
            startActivity(ImportBloodPressureActivity::class.java)
        }

        mAdapter = BloodPressureTaskAdapter(this)
        findViewById<RecyclerView>(R.id.rcv_blood_pressure_task).adapter =mAdapter

    }

    /**
     * Reloading here rather than in initData refreshes the list whenever the user comes back, for
     * example after measuring in ImportBloodPressureActivity.
     */
    override fun onResume() {
        super.onResume()
        bloodPressureTaskPresenter?.getThisWeekMeasureBps()
    }

    override fun getThisWeekMeasureBpsSuccess(data: ResponseGetThisWeekMeasureBps) {

        // An isStatus of 1 marks the week's task as complete; any other value only refreshes the
        // list.
        if (data.isStatus == 1){
            showTaskEventDialog("本周血压任务已全部完成，\n" + "下周继续加油吧！")
        }

        mAdapter?.setData(data.thisWeekMeasureBpsVOS)
    }

    private fun showTaskEventDialog(remindedTime:String){
        // Returns early while the dialog is on screen, because every onResume can report
        // completion again.
        if (commonDialog?.isShowing == true) return
        commonDialog = BaseDialog.Builder<BaseDialog>(activity)
            .setContentView(R.layout.common_task_event_dialog)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(R.id.tv_desc_text,remindedTime)
            .setOnClickListener(R.id.img_close_dialog,object : BaseDialog.OnClickListener<AppCompatImageView>{
                // The close icon does not dismiss the dialog itself; it asks the server to update
                // the status, and bpsStatusEditSuccess then closes the dialog.
                override fun onClick(dialog: BaseDialog, view: AppCompatImageView?) {
                    bloodPressureTaskPresenter?.bpsStatusEdit()
                }
            })
            .setOnClickListener(R.id.tv_durg_remind_end,object : BaseDialog.OnClickListener<AppCompatTextView>{
                override fun onClick(dialog: BaseDialog, view: AppCompatTextView?) {
                }
            })
            .setOnCreateListener {
                // Loads the GIF once the dialog exists; if gif_common_zan is missing from the
                // layout, !! throws.
                GlideApp.with(context)
                    .asGif()
                    .load(R.drawable.common_zan_gif_ic)
                    .placeholder(null)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(it.findViewById<AppCompatImageView>(R.id.gif_common_zan)!!)
            }
            .create()
        commonDialog?.show()
    }

    override fun bpsStatusEditSuccess() {
        // Does nothing if no dialog was ever created.
        commonDialog?.dismiss()
    }

}
