/*
 * Hosts a single weekly health report. start puts a report id and an isbefore flag into the
 * Intent, and initData sets the title from the flag and adds a NewMReportCaseFragment built from
 * both values into frame_layout_mreport.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity

import android.content.Context
import android.content.Intent

import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.ui.navhome.case_h.fragment.NewMReportCaseFragment
import com.velbelor.doctors.ui.navhome.case_h.mvp.AddCaseHistoryPresenter

/**
 * 被关注人周报
 */
class MReportCaseActivity : AppMvpActivity<AddCaseHistoryPresenter>() {
    companion object {
        val ID = "id"
        val ISBEFORE = "isbefore"
        fun start(context: Context, id: Int, isbefore: Boolean) {
            val starter = Intent(context, MReportCaseActivity::class.java)
                .putExtra(ID, id)
                .putExtra(ISBEFORE, isbefore)
            context.startActivity(starter)
        }
    }

    override fun initView() {
    }

    override fun initData() {
        val intent = intent
        // A true flag gives 健康周报 and false gives 往期健康周报; BeforeCaseReportActivity always passes
        // false.
        if (intent.getBooleanExtra(ISBEFORE, false)) {
            title = "健康周报"
        } else {
            title = "往期健康周报"
        }
        // If the extras are missing, the id reaches the fragment as -1 and the flag as false,
        // which is the past-report case.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.frame_layout_mreport,
                NewMReportCaseFragment.newInstance(
                    intent.getIntExtra(ID, -1),
                    intent.getBooleanExtra(ISBEFORE, false)
                )
            )
            .commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mreport_case
    }
}
