/*
 * Declares a report-detail fragment that is tied to MReportCasePresenter and implements
 * MReportCaseView, whose reportHealthWeeklyHomeSuccess callback receives a
 * ResponseReportHealthWeeklyInfo. newInstance stores a start date and an end date string in the
 * arguments, under the keys held by STARTDATE and ENDDATE.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.fragment

import android.os.Bundle
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyInfo
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.case_h.mvp.MReportCasePresenter
import com.velbelor.doctors.ui.navhome.case_h.mvp.MReportCaseView

/**
 * The annotation names MReportCasePresenter as this fragment's presenter class, matching the
 * second type argument given to AppMvpFragment.
 */
@CreatePresenter(presenter = [MReportCasePresenter::class])
class MReportCaseDetailFragment :
    AppMvpFragment<MainActivity?, MReportCasePresenter?>(),
    MReportCaseView {

    //ViewPager适配器
    private lateinit var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>

    /**
     * Because this field is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @PresenterVariable
    private lateinit var mReportCasePresenter: MReportCasePresenter

    override fun getLayoutId(): Int {
        return R.layout.fragment_case_m_detail_report
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun reportHealthWeeklyHomeSuccess(data: ResponseReportHealthWeeklyInfo) {

    }

    companion object {

        /**
         * These are the argument keys that newInstance writes the two dates under; any code that
         * reads the dates back must use the same keys.
         */
        val STARTDATE: String = "startDate"
        val ENDDATE: String = "endDate"

        fun newInstance(startDate: String, endDate: String): MReportCaseDetailFragment {
            val args = Bundle()
            args.putString(STARTDATE,startDate)
            args.putString(ENDDATE,endDate)
            val fragment = MReportCaseDetailFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
