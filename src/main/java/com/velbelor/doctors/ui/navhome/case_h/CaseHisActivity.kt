/*
 * Hosts the past-visits screen: when the view is set up it adds a new MHistoryCaseFragment into
 * the frame_layout container of activity_case_his, and loads no data itself.
 */
package com.velbelor.doctors.ui.navhome.case_h

import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.ui.navhome.case_h.fragment.MHistoryCaseFragment

/**
 * 历史就诊
 */
class CaseHisActivity : AppMvpActivity<CasePresenter>() {
    override fun initView() {
         supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, MHistoryCaseFragment.newInstance())
            .commit()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
       return R.layout.activity_case_his
    }
}
