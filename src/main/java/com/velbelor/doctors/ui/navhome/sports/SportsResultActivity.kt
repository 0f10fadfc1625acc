/*
 * Shows the outcome of one exercise record. The companion start puts an int record id into the
 * launching Intent under ID, and initData reads it back to ask the presenter for the record. The
 * presenter then calls exerciseRecordGetSuccess, which fills every view from the response.
 * Comparing the performed time with the target time picks either the shortfall styling or the
 * completed styling. Readings whose value is zero are shown as a single dimmed slash instead of a
 * number.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordGet
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.sports.adapter.SportsCountTimeAdapter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsResultPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsResultView
import com.velbelor.doctors.utils.Arith
import com.velbelor.doctors.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_sports_result.*

@CreatePresenter(presenter = [SportsResultPresenter::class])
class SportsResultActivity : AppMvpActivity<SportsResultPresenter>(), SportsResultView {
    // Nullable, so initData's safe call does nothing while no presenter has been assigned.
    @PresenterVariable
    private var sportsResultPresenter: SportsResultPresenter? = null
    private var mAdapter: SportsCountTimeAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sports_result
    }

    override fun initView() {
        // Both buttons leave through the base class's startActivity helper, to the main screen or
        // back to plan selection.
        btn_back_home.setOnClickListener {
            startActivity(MainActivity::class.java)
        }
        tv_restart_sports.setOnClickListener {
            startActivity(SportsPlanActivity::class.java)
        }
    }

    override fun initData() {
        // ID is the same key that start writes the record id under, so the two must stay in step.
        sportsResultPresenter?.exerciseRecordGet(getInt(ID))
    }

    override fun exerciseRecordGetSuccess(exerciseRecordsResultVOS: ResponseExerciseRecordGet) {
        title = "运动结果（" + exerciseRecordsResultVOS.exerciseVideoAndTextName + "）"
        // Strictly less means the goal was missed; an equal time falls into the completed branch.
        if (exerciseRecordsResultVOS.exerciseTime < exerciseRecordsResultVOS.exerciseVideoAndTextTime) {
            tv_exerciseTime.setTextColor(Color.parseColor("#FFAABB29"))
            bga_progress.setmReachedColor(Color.parseColor("#AAB83D"))
            bga_progress.setmUnReachedColor(Color.parseColor("#33AAB83D"))
            // The remaining gap is target minus performed time, positive in this branch; for
            // example a target of 600 and a performed time of 450 passes 150 to secondsToTimeText.
            tv_desc_over.text = ("很遗憾，距离您完成目标 还有" + TimeUtils.secondsToTimeText(exerciseRecordsResultVOS.exerciseVideoAndTextTime - exerciseRecordsResultVOS.exerciseTime))
            tv_desc_over.setTextColor(Color.parseColor("#AAB83D"))
            // The restart link is visible only after a missed goal and is hidden in the other
            // branch.
            tv_restart_sports.visibility = View.VISIBLE
        } else {
            tv_exerciseTime.setTextColor(Color.parseColor("#fff4a500"))
            img_sports_success_bg.setBackgroundResource(R.drawable.sports_result_success_bg_ic)
            tv_desc_over.visibility = View.VISIBLE
            tv_desc_over.text = ("恭喜您" + "\n" + "今日目标已完成")
            bga_progress.setmReachedColor(Color.parseColor("#F4A500"))
            bga_progress.setmUnReachedColor(Color.parseColor("#33F4A500"))
            tv_restart_sports.visibility = View.GONE
        }
        tv_exerciseLength.text =
            ("目标:" + TimeUtils.msToTime(exerciseRecordsResultVOS.exerciseVideoAndTextTime) + "分钟")
        // The equal case is formatted with msToTimeText; any other value, shorter or longer, goes
        // through secondsToTime.
        if (exerciseRecordsResultVOS.exerciseTime == exerciseRecordsResultVOS.exerciseVideoAndTextTime) {
            tv_exerciseTime.text = TimeUtils.msToTimeText(exerciseRecordsResultVOS.exerciseTime)
        } else {
            tv_exerciseTime.text = TimeUtils.secondsToTime(exerciseRecordsResultVOS.exerciseTime)
        }
        // The ratio of performed to target time from Arith.proportionInts is converted with toInt
        // before it becomes the bar's progress.
        bga_progress.progress = Arith.proportionInts(
            exerciseRecordsResultVOS.exerciseTime,
            exerciseRecordsResultVOS.exerciseVideoAndTextTime
        ).toInt()
        // The RPE block may be absent, in which case the item shows an unrated label and hides its
        // count and description.
        val rpeConfigVO = exerciseRecordsResultVOS.rpeConfigVO
        if (rpeConfigVO != null) {
            tv_rpe.text = rpeConfigVO.remark.toString()
            tv_rpe_cout.text = rpeConfigVO.code.toString()
            tv_rpe_desc.text = rpeConfigVO.value.toString()
            ll_sports_evaluation_item.setBackgroundResource(R.drawable.sports_evaluation_item_bg_ic)
        } else {
            tv_rpe.text = "未评分"
            tv_rpe_cout.visibility = View.GONE
            tv_rpe_desc.visibility = View.GONE
            ll_sports_evaluation_item.setBackgroundResource(R.drawable.sports_evaluation_item_fail_bg_ic)
        }
        // Zero stands for no reading here; the number is replaced by a slash and the text is
        // dimmed.
        if (exerciseRecordsResultVOS.heartRateBefore == 0) {
            tv_heartRateBefore.text = "/"
            tv_heartRateBefore.setTextColor(Color.parseColor("#4D000000"))
        } else {
            tv_heartRateBefore.text = "" + exerciseRecordsResultVOS.heartRateBefore
        }
        if (exerciseRecordsResultVOS.heartRateAfter == 0) {
            tv_heartRateAfter.text = "/"
            tv_heartRateAfter.setTextColor(Color.parseColor("#4D000000"))
        } else {
            tv_heartRateAfter.text = "" + exerciseRecordsResultVOS.heartRateAfter
        }
        if (exerciseRecordsResultVOS.sbpBefore == 0) {
            tv_sbpBefore_dbpBefore.text = "/"
            tv_sbpBefore_dbpBefore.setTextColor(Color.parseColor("#4D000000"))
        } else {
            // Only the systolic value decides between the slash and the pair; the diastolic value
            // is printed as received.
            tv_sbpBefore_dbpBefore.text =
                "" + exerciseRecordsResultVOS.sbpBefore + "/" + exerciseRecordsResultVOS.dbpBefore
        }
        if (exerciseRecordsResultVOS.sbpAfter == 0) {
            tv_sbpAfter_dbpAfter.text = "/"
            tv_sbpAfter_dbpAfter.setTextColor(Color.parseColor("#4D000000"))
        } else {
            tv_sbpAfter_dbpAfter.text =
                "" + exerciseRecordsResultVOS.sbpAfter + "/" + exerciseRecordsResultVOS.dbpAfter
        }
        // Glucose values are doubles, so only an exact 0.0 counts as no reading.
        if (exerciseRecordsResultVOS.bgsBefore == 0.0) {
            tv_bgsBefore.text = "/"
            tv_bgsBefore.setTextColor(Color.parseColor("#4D000000"))
        } else {
            tv_bgsBefore.text = "" + exerciseRecordsResultVOS.bgsBefore
        }
        if (exerciseRecordsResultVOS.bgsAfter == 0.0) {
            tv_bgsAfter.text = "/"
            tv_bgsAfter.setTextColor(Color.parseColor("#4D000000"))
        } else {
            tv_bgsAfter.text = "" + exerciseRecordsResultVOS.bgsAfter
        }
    }

    data class MockData(var ischeck: Boolean, val time: String)

    companion object {
        val ID = "id"

        /**
         * 跳转
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, SportsResultActivity::class.java)
            // Stores the id under ID so that initData can read it back.
            intent.putExtra(ID, id)
            context.startActivity(intent)
        }
    }
}
