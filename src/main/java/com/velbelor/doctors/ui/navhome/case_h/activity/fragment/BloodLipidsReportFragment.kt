/*
 * Declares a fragment that inflates the blood-lipids report layout and does no view setup or data
 * loading of its own; newInstance builds it with an empty arguments Bundle.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.fragment

import android.os.Bundle
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navreading.ReadingPresenter

/**
 * 血脂报告
 */
class BloodLipidsReportFragment : AppMvpFragment<MainActivity, ReadingPresenter?>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_lipids_report
    }

    override fun initView() {
    }

    override fun initData() {
    }

    companion object {
        /**
         * The arguments Bundle is set even though it holds nothing, so getArguments on this
         * fragment returns a Bundle rather than null.
         */
        fun newInstance(): BloodLipidsReportFragment {
            val args = Bundle()
            val fragment = BloodLipidsReportFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
