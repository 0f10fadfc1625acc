/*
 * Shows one exercise record. newInstance stores an ExerciseRecordsResultVOS under ITEM, and
 * initData reads it back to fill the effort rating and the before and after heart rate, blood
 * pressure and blood sugar. Zero is treated as not recorded for every value. An unrated record
 * shows an unrated label, hides its detail and uses a fail background, and each missing vital
 * shows "/" in translucent black instead of a number.
 */
package com.velbelor.doctors.ui.navhome.sports.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExerciseRecordsResultVOS
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navreading.ReadingPresenter

/**
 * description： 运动记录
 */
class SportsExerciseRecordFragment : AppMvpFragment<MainActivity, ReadingPresenter>() {

    companion object {
        val ITEM = "ExerciseRecordsResultVOS"
        fun newInstance(exerciseRecordsResultVOS: ExerciseRecordsResultVOS): SportsExerciseRecordFragment {
            val args = Bundle()
            args.putSerializable(ITEM, exerciseRecordsResultVOS)
            val fragment = SportsExerciseRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId() = R.layout.fragment_sports_exerciserecord

    override fun initView() {
    }

    override fun initData() {
        // The cast is to a non-null type, so a null result from getSerializable throws here
        // instead of showing an empty record.
        val exerciseRecordsResultVOS = getSerializable(ITEM) as ExerciseRecordsResultVOS
        exerciseRecordsResultVOS.let {
            // When rpe is nonzero, the remark, code and value of rpeConfigVO fill the three text
            // views through toString, and the normal item background is used.
            if (it.rpe != 0) {
                requireView().findViewById<TextView>(R.id.tv_rpe).text = it.rpeConfigVO.remark.toString()
                requireView().findViewById<TextView>(R.id.tv_rpe_cout).text = it.rpeConfigVO.code.toString()
                requireView().findViewById<TextView>(R.id.tv_rpe_desc).text = it.rpeConfigVO.value.toString()
                requireView().findViewById<LinearLayout>(R.id.ll_sports_evaluation_item).setBackgroundResource(R.drawable.sports_evaluation_item_bg_ic)
            } else {
                // Only the label gets new text; the count and description views are hidden rather
                // than cleared.
                requireView().findViewById<TextView>(R.id.tv_rpe).text = "未评分"
                requireView().findViewById<TextView>(R.id.tv_rpe_cout).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_rpe_desc).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sports_evaluation_item).setBackgroundResource(R.drawable.sports_evaluation_item_fail_bg_ic)
            }

            // Each heart rate is checked on its own. A record with a before reading of 72 and an
            // after reading of 0 shows "72" and a grey "/".
            if (it.heartRateBefore == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_heartRateBefore).text = "/"
                requireView().findViewById<AppCompatTextView>(R.id.tv_heartRateBefore).setTextColor(Color.parseColor("#4D000000"))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_heartRateBefore).text = "${it.heartRateBefore}"
            }
            if (it.heartRateAfter == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_heartRateAfter).text = "/"
                requireView().findViewById<AppCompatTextView>(R.id.tv_heartRateAfter).setTextColor(Color.parseColor("#4D000000"))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_heartRateAfter).text = "${it.heartRateAfter}"
            }

            // Only the systolic value decides the pair. With sbpBefore 120 and dbpBefore 80 the
            // text is "120/80", while with sbpBefore 0 the diastolic value is not shown at all.
            if (it.sbpBefore == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_sbpBefore_dbpBefore).text = "/"
                requireView().findViewById<AppCompatTextView>(R.id.tv_sbpBefore_dbpBefore).setTextColor(Color.parseColor("#4D000000"))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_sbpBefore_dbpBefore).text =
                    "${it.sbpBefore}/${it.dbpBefore}"
            }
            if (it.sbpAfter == 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_sbpAfter_dbpAfter).text = "/"
                requireView().findViewById<AppCompatTextView>(R.id.tv_sbpAfter_dbpAfter).setTextColor(Color.parseColor("#4D000000"))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_sbpAfter_dbpAfter).text =
                    "${it.sbpAfter}/${it.dbpAfter}"
            }

            // Blood sugar is a Double compared with 0.0 and printed in its default string form, so
            // 5.6 shows as "5.6" and 6 shows as "6.0".
            if (it.bgsBefore == 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_bgsBefore).text = "/"
                requireView().findViewById<AppCompatTextView>(R.id.tv_bgsBefore).setTextColor(Color.parseColor("#4D000000"))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_bgsBefore).text = "${it.bgsBefore}"
            }
            if (it.bgsAfter == 0.0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_bgsAfter).text = "/"
                requireView().findViewById<AppCompatTextView>(R.id.tv_bgsAfter).setTextColor(Color.parseColor("#4D000000"))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_bgsAfter).text = "${it.bgsAfter}"
            }
        }
    }
}
