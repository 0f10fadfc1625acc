/*
 * Shows one weekly health report: onResume asks the presenter for the report of the id argument,
 * or for the home report when that id is -1, and the presenter answers through
 * reportHealthWeeklyHomeSuccess. That callback stores the report in data and fills in the date
 * range, the summary banner, the medicine list and a two-tab chart pager. It then builds chart
 * options for the two WebView pages that initView loads. Each option is pushed right away and
 * again from onPageFinished, so the page gets it whichever finishes first. The sports page calls
 * back through the JS bridge registered in initData, which reads the stored report to open that
 * day's exercise records.
 */
package com.velbelor.doctors.ui.navhome.case_h.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import androidx.fragment.app.Fragment
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.NestedViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseReportHealthWeeklyInfo
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.adapter.MReportDurgAdapter
import com.velbelor.doctors.ui.navdata.fragment.ReportSevenBloodPressureFragment
import com.velbelor.doctors.ui.navdata.fragment.SevenBloodSugarFragment
import com.velbelor.doctors.ui.navhome.case_h.activity.BeforeCaseReportActivity
import com.velbelor.doctors.ui.navhome.case_h.mvp.MReportCasePresenter
import com.velbelor.doctors.ui.navhome.case_h.mvp.MReportCaseView
import com.velbelor.doctors.ui.navhome.sports.SportsExerciseRecordListActivity
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.ReportEchartOptionUtil
import com.velbelor.doctors.widget.BrowserView
import com.google.android.material.tabs.TabLayout

/**
 * Fragment built by newInstance; its presenter delivers report data through the MReportCaseView
 * callback.
 */
@CreatePresenter(presenter = [MReportCasePresenter::class])
class NewMReportCaseFragment : AppMvpFragment<MainActivity, MReportCasePresenter>(), MReportCaseView {
    companion object {
        val ID = "id"
        val ISBEFORE = "isbefore"

        /**
         * onResume reads an id of -1 as a request for the home report instead of a specific one.
         * isBefore only controls whether the earlier-report button is shown.
         */
        fun newInstance(id: Int, isBefore: Boolean): NewMReportCaseFragment {
            val args = Bundle()
            args.putInt(ID, id)
            args.putBoolean(ISBEFORE, isBefore)
            val fragment = NewMReportCaseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nav_new_case_m_report
    }


    @PresenterVariable
    private var mReportCasePresenter: MReportCasePresenter? = null
    private var mAdapter: MReportDurgAdapter? = null
    /**
     * Last report passed to reportHealthWeeklyHomeSuccess. The JS bridge reads it on later taps,
     * and it stays null until the first load succeeds.
     */
    private var data: ResponseReportHealthWeeklyInfo? = null

    override fun initView() {
        // Both chart views get this fragment as lifecycle owner before any page is loaded into
        // them.
        requireView().findViewById<BrowserView>(R.id.ev_sports_lineCharts).setLifecycleOwner(this)
        requireView().findViewById<BrowserView>(R.id.ev_food_lineCharts).setLifecycleOwner(this)
        // The earlier-report button appears only when the fragment was created with isBefore true.
        if (getBoolean(ISBEFORE)) {
            requireView().findViewById<AppCompatTextView>(R.id.btn_before_case_report).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.btn_before_case_report).visibility = View.GONE
        }

        requireView().findViewById<AppCompatTextView>(R.id.btn_before_case_report).setOnClickListener {
            startActivity(BeforeCaseReportActivity::class.java)
        }


        mAdapter = MReportDurgAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_durg_list).adapter = mAdapter
        // These pages load asynchronously. The charts are drawn later by loadEcharts calls made
        // from the success callback.
        requireView().findViewById<BrowserView>(R.id.ev_sports_lineCharts).loadUrl("file:///android_asset/sports_echarts.html")
        requireView().findViewById<BrowserView>(R.id.ev_food_lineCharts).loadUrl("file:///android_asset/echarts.html")
    }

    override fun initData() {
        // Only the sports chart exposes the bridge, under the name "android", so only that page
        // can call JS.get.
        requireView().findViewById<BrowserView>(R.id.ev_sports_lineCharts).addJavascriptInterface(JS(), "android")
    }

    /**
     * Takes the context on first access and keeps that value afterwards, even if it was null at
     * that moment.
     */
    private val instance: Context? by lazy { context }


    /**
     * Wraps the option in a javascript: URL that calls loadEcharts on the sports page. The option
     * text is placed between single quotes as it stands. An empty option is dropped.
     */
    fun refreshEchartsWithOption(optionString: String) {

        if (optionString == "") {
            return
        }
        val call = "javascript:loadEcharts('" + optionString + "')"
        requireView().findViewById<BrowserView>(R.id.ev_sports_lineCharts).loadUrl(call)
    }

    /**
     * Same as refreshEchartsWithOption, but it targets the food chart page.
     */
    fun refreshFoodEchartsWithOption(optionString: String) {

        if (optionString == "") {
            return
        }
        val call = "javascript:loadEcharts('" + optionString + "')"
        requireView().findViewById<BrowserView>(R.id.ev_food_lineCharts).loadUrl(call)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the fragment reloads the report.
        if (getInt(ID) != -1)
            mReportCasePresenter!!.reportHealthWeeklyInfo(getInt(ID))
        else
            mReportCasePresenter!!.reportHealthWeeklyHome()
    }

    override fun reportHealthWeeklyHomeSuccess(data: ResponseReportHealthWeeklyInfo) {
        this.data = data
        // The range is shown only when startAt is non-null and endAt is not empty. Parts 0 and 1
        // of each dash-split getTime3 result go before the two suffixes, so that result needs at
        // least two dash-separated parts.
        if (data.startAt != null && "" != data.endAt) {
            val startTime = CommonUtils.StrToDate(data.startAt)
            val s = CommonUtils.getTime3(startTime)

            val temp = s.split("-")
            val endTime = CommonUtils.StrToDate(data.endAt)
            val s1 = CommonUtils.getTime3(endTime)
            val temp2 = s1.split("-")
            requireView().findViewById<AppCompatTextView>(R.id.tv_report_time).text = temp[0] + ("月") + temp[1] + ("日") + ("-") + temp2[0] + ("月") + temp2[1] + ("日")
        }


        // An id of 0 stands for no report. In that case the else branch swaps in the empty-state
        // layout.
        if (data.id != 0) {
            requireView().findViewById<LinearLayout>(R.id.rl_hava_week_report_data).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_no_week_report_data).visibility = View.GONE
            initBpsBgsFs(data)
            mAdapter?.setData(data.medicineStatistic)
            // The pager is rebuilt on each successful load with two tabs, built from bpsStatistic
            // and bgsStatistic. measureStatistic must be non-null here.
            val adapter = FragmentPagerAdapter<Fragment>(this)
            adapter.addFragment(ReportSevenBloodPressureFragment.newInstance(data.measureStatistic!!.bpsStatistic), "血压")
            adapter.addFragment(SevenBloodSugarFragment.newInstance(data.measureStatistic!!.bgsStatistic, false, true), "血糖")
            requireView().findViewById<NestedViewPager>(R.id.vp_report_m_pager).adapter = adapter
            requireView().findViewById<TabLayout>(R.id.tl_report_m_tab).setupWithViewPager(requireView().findViewById<NestedViewPager>(R.id.vp_report_m_pager))
            // With an empty exerciseTime list the method returns here, so neither chart gets a
            // client or an option.
            if (data.exerciseStatistic!!.exerciseTime!!.size == 0) {
                return
            }
            // Running total of the exercise time of all previous days
            val res = IntArray(data.exerciseStatistic!!.exerciseTime!!.size)
            // Example: exerciseTime [30, 0, 45] gives res [0, 30, 30]. Each entry leaves out its
            // own day.
            res[0] = 0
            for (i in 1 until data.exerciseStatistic!!.exerciseTime!!.size) {
                res[i] = data.exerciseStatistic!!.exerciseTime!!.get(i - 1) + res[i - 1]
            }

            // Redraws the sports chart once its page finishes loading. The client captures data
            // and res from this load.
            requireView().findViewById<BrowserView>(R.id.ev_sports_lineCharts).setBrowserViewClient(object : BrowserView.BrowserViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val sportsOptionss = ReportEchartOptionUtil.getSportsOptionss(
                            data.exerciseStatistic!!.date,
                            res.toMutableList(), data.exerciseStatistic!!.exerciseTime!!
                    )
                    refreshEchartsWithOption(sportsOptionss!!);
                }
            })
            // Also pushed immediately, for the case where the page has already finished loading.
            val sportsOptionss = ReportEchartOptionUtil.getSportsOptionss(
                    data.exerciseStatistic!!.date,
                    res.toMutableList(), data.exerciseStatistic!!.exerciseTime!!
            )
            refreshEchartsWithOption(sportsOptionss!!);

            // The three meal labels pair with the breakfast, lunch and dinner lists in that order.
            requireView().findViewById<BrowserView>(R.id.ev_food_lineCharts).setBrowserViewClient(object : BrowserView.BrowserViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val foodsOptions = ReportEchartOptionUtil.getFoodsOptions(
                            arrayOf("早餐", "午餐", "晚餐").toMutableList(),
                            data.dietStatistic!!.breakfast,
                            data.dietStatistic!!.lunch,
                            data.dietStatistic!!.dinner
                    )
                    refreshFoodEchartsWithOption(foodsOptions!!)
                }
            })

            // Pushed immediately as well, matching the sports chart.
            val foodsOptions = ReportEchartOptionUtil.getFoodsOptions(
                    arrayOf("早餐", "午餐", "晚餐").toMutableList(),
                    data.dietStatistic!!.breakfast,
                    data.dietStatistic!!.lunch,
                    data.dietStatistic!!.dinner
            )
            refreshFoodEchartsWithOption(foodsOptions!!)
        } else {
            requireView().findViewById<LinearLayout>(R.id.rl_hava_week_report_data).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_no_week_report_data).visibility = View.VISIBLE

        }
    }

    inner class JS {

        // Called from the sports chart page with the tapped date label
        @JavascriptInterface
        operator fun get(p: String) {
            Log.d("666", p)
            // The tapped label is looked up in date. The same index is then used for normalDate
            // and exerciseTime, so all three lists must stay aligned.
            val responseReportHealthWeeklyInfo = responseReportHealthWeeklyInfo
            val index = responseReportHealthWeeklyInfo?.exerciseStatistic!!.date!!.indexOf(p)
            val date = responseReportHealthWeeklyInfo!!.exerciseStatistic!!.normalDate!!.get(index)
            Log.d("666", date)
            // Opens the exercise record list for that normalDate only when the day's exercise time
            // is above zero. Otherwise it shows a warning toast.
            if (responseReportHealthWeeklyInfo!!.exerciseStatistic!!.exerciseTime!!.get(index!!) > 0) {
                SportsExerciseRecordListActivity.start(context!!, "", 0, date)
            } else {
                customWarnToast("当日无运动情况")
            }

        }

        val responseReportHealthWeeklyInfo: ResponseReportHealthWeeklyInfo?
            get() = this@NewMReportCaseFragment.data

        val context: Context?
            get() = instance

    }

    /**
     * Builds three banner pages from one item layout: normal and abnormal counts for bps, the same
     * for bgs, then a page of plan statuses. The views go to the banner through setData, replacing
     * whatever it showed before.
     */
    fun initBpsBgsFs(data: ResponseReportHealthWeeklyInfo) {
        val views = mutableListOf<View>();
        var mBannerView: View? = View.inflate(context, R.layout.item_title_banner_measure_p, null)
        mBannerView?.findViewById<TextView>(R.id.tv_name)?.setText("血压")
        mBannerView?.findViewById<TextView>(R.id.tv_normal)?.setText(data.normalBps.toString())
        mBannerView?.findViewById<TextView>(R.id.tv_abnormal)?.setText(data.abnormalBps.toString())
        views.add(mBannerView!!)


        mBannerView = View.inflate(context, R.layout.item_title_banner_measure_p, null)
        mBannerView.findViewById<TextView>(R.id.tv_name).setText("血糖")
        mBannerView.findViewById<TextView>(R.id.tv_normal).setText(data.normalBgs.toString())
        mBannerView.findViewById<TextView>(R.id.tv_abnormal).setText(data.abnormalBgs.toString())
        views.add(mBannerView!!)

        mBannerView = View.inflate(context, R.layout.item_title_banner_measure_p, null)
        // On the third page the name is blank. The normal and abnormal fields are reused for the
        // exercise and diet plan status, and their description labels are overwritten.
        mBannerView.findViewById<TextView>(R.id.tv_name).setText("")
        val tvNormal = mBannerView.findViewById<TextView>(R.id.tv_normal)
        // A status of 1 picks the first label and colour. Any other value, including 0, picks the
        // second.
        if (data.exercisePlanStatus == 1) {
            tvNormal.setText("已完成")
            tvNormal.setTextColor(Color.parseColor("#66000000"))
        } else {
            tvNormal.setText("未完成")
            tvNormal.setTextColor(Color.parseColor("#fff1a413"))
        }
        mBannerView.findViewById<TextView>(R.id.tv_normal_desc).setText("运动计划")
        val tvAbnormal = mBannerView.findViewById<TextView>(R.id.tv_abnormal)
        if (data.dietPlanStatus == 1) {
            tvAbnormal.setText("已完成")
            tvAbnormal.setTextColor(Color.parseColor("#66000000"))
        } else {
            tvAbnormal.setText("未完成")
            tvAbnormal.setTextColor(Color.parseColor("#fff1a413"))
        }

        mBannerView.findViewById<TextView>(R.id.tv_abnormal_desc).setText("饮食计划")
        views.add(mBannerView!!)
        requireView().findViewById<BGABanner>(R.id.banner_food_sports_measure).setData(views)
    }
}
