/*
 * Draws a blood pressure line chart from statistics passed in through the fragment arguments,
 * without any network request. The chart is an ECharts page inside a web view: initData loads the
 * local echarts.html, and drawing is a JavaScript call made by refreshEchartsWithOption. That call
 * only has an effect once the page has loaded, so the options are sent from the page-finished
 * callback set in initView and again on each resume.
 */
package com.velbelor.doctors.ui.navdata.fragment

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navdata.BpsStatistic
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.mvp.SevenBloodPressurePresenter
import com.velbelor.doctors.utils.BpsEchartOptionUtil
import com.velbelor.doctors.widget.BrowserView
import kotlinx.android.synthetic.main.fragment_report_blood_pressure_line_chart_layout.*

@CreatePresenter(presenter = [SevenBloodPressurePresenter::class])
class ReportSevenBloodPressureFragment : AppMvpFragment<MainActivity, SevenBloodPressurePresenter>() {

    @PresenterVariable
    private var sevenBloodPressurePresenter: SevenBloodPressurePresenter?=null
    private var responseBrokenLineGraph: ResponseBrokenLineGraph?=null
    private var bpsStatistic: BpsStatistic?=null
    companion object {
        val ITEM = "BpsStatistic"
        /**
         * Stores the statistics as a Serializable under ITEM. A null argument means null lists are
         * later passed to the option builder.
         */
        fun newInstance(bpsStatistic: BpsStatistic?): ReportSevenBloodPressureFragment {
            val args = Bundle()
            args.putSerializable(ITEM, bpsStatistic)
            val fragment = ReportSevenBloodPressureFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_blood_pressure_line_chart_layout
    }

    override fun initData() {
        ev_lineCharts.loadUrl("file:///android_asset/echarts.html")
    }

    override fun initView() {
        // Read back from the arguments here, before the page callback and onResume use it. The
        // cast gives null when nothing was stored.
        bpsStatistic =getSerializable(ITEM) as BpsStatistic?
        ev_lineCharts.setLifecycleOwner(this)

        ev_lineCharts.setBrowserViewClient(object: BrowserView.BrowserViewClient(){
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Rebuilt from the stored statistics each time the page finishes loading, so a
                // reload of the page draws the chart again.
                val bps7LineChartOptions =
                    BpsEchartOptionUtil.getBps7LineChartOptions(
                        bpsStatistic?.dateList,
                        bpsStatistic?.dbpList,
                        bpsStatistic?.sbpList
                    )
                refreshEchartsWithOption(bps7LineChartOptions)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        val bps7LineChartOptions =
            BpsEchartOptionUtil.getBps7LineChartOptions(
                bpsStatistic?.dateList,
                bpsStatistic?.dbpList,
                bpsStatistic?.sbpList
            )
        // Covers the case where the page had already finished loading before the fragment resumed.
        refreshEchartsWithOption(bps7LineChartOptions)

    }



    fun refreshEchartsWithOption(optionString: String) {
        // An empty option string means there is nothing to draw, so no script is run.
        if(optionString==""){
            return
        }
        Log.d("option",""+optionString)
        // The option text is placed inside single quotes as the argument of the page's loadEcharts
        // function.
        val loadEcharts = "javascript:loadEcharts('$optionString')"
        ev_lineCharts.loadUrl(loadEcharts)
    }


}
