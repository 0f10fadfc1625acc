/*
 * Shows a summary card for an exercise plan. newInstance stores a ResponseExercisePlanHome in the
 * arguments under ITEM, and initData reads it back to fill the name, tag, cover image, time row
 * and action button from the first video in the plan. The button reads start, continue or
 * goal-done, depending on whether videos exist and how exerciseTime compares with that video's
 * exerciseLength.
 */
package com.velbelor.doctors.ui.navhome.sports.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExercisePlanHome
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navreading.ReadingPresenter

class SportHomeVideoFragment : AppMvpFragment<MainActivity,ReadingPresenter>() {

    companion object {
        /**
         * The same key is used to store the plan and to read it back, so the value only has to
         * match between newInstance and initData.
         */
        val ITEM = " ResponseExercisePlanHome"
        fun newInstance(responseExercisePlanHome: ResponseExercisePlanHome): SportHomeVideoFragment {
            val args = Bundle()
            args.putSerializable(ITEM, responseExercisePlanHome)
            val fragment = SportHomeVideoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_sport_home_video_layout

    override fun initView() {

    }

    override fun initData() {
        // A missing argument gives null here. The it?. check below then sends control to the else
        // branch, which sets the start label.
        val serializable = getSerializable(ITEM) as ResponseExercisePlanHome?
        serializable.let {
            if (it?.exerciseVideoVOS != null && it.exerciseVideoVOS.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_sports_name).text =
                    it.exerciseVideoVOS[0].name
                requireView().findViewById<AppCompatTextView>(R.id.tv_sports_tag).text =
                    it.exerciseVideoVOS[0].tag
                GlideApp.with(requireContext()).load(it.exerciseVideoVOS[0].coverUrl)
                    .into(requireView().findViewById<ImageView>(R.id.img_sports_coverUrl))
                // A zero exerciseTime hides the divider, the time row and its description
                // together. Any other value, for example 25, shows "25" and makes all three views
                // visible.
                if (it.exerciseTime != 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_sports_exerciseTime).text = "${it.exerciseTime}"

                    requireView().findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_exerciseTime).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_sports_exerciseTime_desc).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.view_line).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_exerciseTime).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_sports_exerciseTime_desc).visibility = View.GONE
                }

                // Continue is the default label when the plan has videos. The check below
                // overrides it: for example, an exerciseTime of 30 against an exerciseLength of 30
                // disables the button and shows the goal-done text.
                requireView().findViewById<AppCompatButton>(R.id.btn_to_sports_way_detail).text = "继续运动"
                // as on the plan screen: the day's goal is met once the time reaches the video's length
                if (it.exerciseTime >= it.exerciseVideoVOS[0].exerciseLength) {
                    requireView().findViewById<AppCompatButton>(R.id.btn_to_sports_way_detail).isEnabled = false
                    requireView().findViewById<AppCompatButton>(R.id.btn_to_sports_way_detail).text = "今天目标已完成"
                }
            } else {
                requireView().findViewById<AppCompatButton>(R.id.btn_to_sports_way_detail).text = "开始运动"
            }
        }

        // Runs after both branches, so the play icon shows even when there is no plan or no video.
        requireView().findViewById<AppCompatImageView>(R.id.img_play_ic).visibility=View.VISIBLE
    }
}
