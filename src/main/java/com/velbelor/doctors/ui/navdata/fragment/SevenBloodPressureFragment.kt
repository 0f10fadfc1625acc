/*
 * Shows a blood pressure line chart in one of two modes, chosen by the ISREPORT argument. In
 * report mode the chart comes from the BpsStatistic in the arguments; otherwise onResume asks the
 * presenter for data, and brokenLineGraphSuccess stores and draws the response. The ISOPENHSCREEN
 * argument only controls whether the horizontal-screen button is shown. Every draw is a JavaScript
 * call into the ECharts page loaded in initData, so each path draws at once and again from a
 * page-finished callback.
 */
package com.velbelor.doctors.ui.navdata.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.BpsStatistic
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.activity.HScreenPressureDataActivity
import com.velbelor.doctors.ui.navdata.mvp.SevenBloodPressurePresenter
import com.velbelor.doctors.ui.navdata.mvp.SevenBloodPressureView
import com.velbelor.doctors.utils.BpsEchartOptionUtil
import com.velbelor.doctors.widget.BrowserView
import kotlinx.android.synthetic.main.fragment_blood_pressure_line_chart_layout.*

@CreatePresenter(presenter = [SevenBloodPressurePresenter::class])
class SevenBloodPressureFragment : AppMvpFragment<MainActivity, SevenBloodPressurePresenter>(),
    SevenBloodPressureView {
    @PresenterVariable
    private var sevenBloodPressurePresenter: SevenBloodPressurePresenter?=null
    // Set only by brokenLineGraphSuccess. In report mode it stays null, so the horizontal-screen
    // button does nothing.
    private var responseBrokenLineGraph: ResponseBrokenLineGraph?=null
    companion object {
         val ISREPORT = "isReport"
        val ITEM = "BpsStatistic"
          val ISOPENHSCREEN = "is_horizontal_screen"
        /**
         * All three values go into the arguments Bundle, so they are restored with the fragment
         * instead of being held in fields.
         */
        fun newInstance(bpsStatistic: BpsStatistic?,is_horizontal_screen:Boolean,isReport:Boolean): SevenBloodPressureFragment {
            val args = Bundle()
            args.putBoolean(ISOPENHSCREEN, is_horizontal_screen)
            args.putBoolean(ISREPORT, isReport)
            args.putSerializable(ITEM, bpsStatistic)
            val fragment = SevenBloodPressureFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_pressure_line_chart_layout
    }

    override fun initData() {
        val isOpen = getBoolean(ISOPENHSCREEN)
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if(isOpen){
            tv_horizontal_screen.visibility = View.VISIBLE
        }else{
            tv_horizontal_screen.visibility = View.GONE
        }
        // Loads the local ECharts page, which later receives option strings through JavaScript
        // calls.
        ev_lineCharts.loadUrl("file:///android_asset/echarts.html")
    }

    override fun initView() {
        tv_horizontal_screen.setOnClickListener {
            responseBrokenLineGraph?.let {
                // Opens the landscape activity with the last fetched response, and only after one
                // has arrived.
                HScreenPressureDataActivity.start(requireContext(), it)
            }
        }
        ev_lineCharts.setLifecycleOwner(this)

    }

    override fun onResume() {
        super.onResume()
        // Report mode draws only from the arguments and never calls the presenter.
        if(getBoolean(ISREPORT)) {
            // The chart is drawn right away in case the page has already loaded. The callback
            // below handles the case where it has not.
            val item = getSerializable(ITEM)as BpsStatistic?
            reportData(item)
            // Redraw the chart once the echarts page has loaded
            ev_lineCharts.setBrowserViewClient(object: BrowserView.BrowserViewClient(){
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    val bps7LineChartOptions = BpsEchartOptionUtil.getBps7LineChartOptions(item?.dateList, item?.dbpList, item?.sbpList)
                    refreshEchartsWithOption(bps7LineChartOptions)
                }
            })
        }else{
                // Non-report mode requests fresh data on every resume. The reply arrives in
                // brokenLineGraphSuccess.
                sevenBloodPressurePresenter?.detectionRemindAddRecord(RequestbBrokenLineGraph(1,1))
        }

    }

    override fun brokenLineGraphSuccess(data: ResponseBrokenLineGraph) {
        responseBrokenLineGraph=data
        // Replaces the web view client, so later page loads draw this response.
        ev_lineCharts.setBrowserViewClient(object: BrowserView.BrowserViewClient(){
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val bps7LineChartOptions1 = BpsEchartOptionUtil.getBps7LineChartOptions(data.dateList, data.dbpList, data.sbpList)
                refreshEchartsWithOption(bps7LineChartOptions1)

            }
        })
        // Also drawn at once, for when the page had finished loading before the response arrived.
        val bps7LineChartOptions = BpsEchartOptionUtil.getBps7LineChartOptions(data.dateList, data.dbpList, data.sbpList)
        refreshEchartsWithOption(bps7LineChartOptions)
    }

    // Accepts null statistics. The option builder then receives null lists.
    fun reportData(data: BpsStatistic?) {
        val bps7LineChartOptions = BpsEchartOptionUtil.getBps7LineChartOptions(data?.dateList, data?.dbpList, data?.sbpList)
        refreshEchartsWithOption(bps7LineChartOptions)
    }


    fun refreshEchartsWithOption(optionString: String) {
        // An empty option string means there is nothing to draw, so no script is sent to the page.
        if(optionString==""){
            return
        }
        // The option text is placed inside single quotes as the argument of the page's loadEcharts
        // function.
        val loadEcharts = "javascript:loadEcharts('$optionString')"
        ev_lineCharts.loadUrl(loadEcharts)
    }


}
