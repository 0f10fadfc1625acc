/*
 * Draws the blood-pressure line chart for its tab. Each onResume asks the presenter for chart
 * data, and brokenLineGraphSuccess caches the response and redraws the chart from its date, dbp
 * and sbp lists. The cached response is what the landscape button opens in
 * HScreenPressureDataActivity.
 */
package com.velbelor.doctors.ui.navdata.fragment

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.activity.HScreenPressureDataActivity
import com.velbelor.doctors.ui.navdata.mvp.SevenBloodPressurePresenter
import com.velbelor.doctors.ui.navdata.mvp.SevenBloodPressureView
import com.velbelor.doctors.utils.BpsEchartOptionUtil
import kotlinx.android.synthetic.main.fragment_ninety_blood_pressure_layout.*

/**
 * The blood-pressure trend of the last 90 days (the 90-day tab of BloodPressureDataFragment).
 */
@CreatePresenter(presenter = [SevenBloodPressurePresenter::class])
class NinetyBloodPressureFragment : AppMvpFragment<MainActivity, SevenBloodPressurePresenter>(),
    SevenBloodPressureView {

    @PresenterVariable
    private var sevenBloodPressurePresenter: SevenBloodPressurePresenter? = null
    private var responseBrokenLineGraph: ResponseBrokenLineGraph? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ninety_blood_pressure_layout
    }

    override fun initData() {
    }

    override fun initView() {
        // Ignored until the first response is cached.
        tv_horizontal_screen.setOnClickListener {
            responseBrokenLineGraph?.let {
                // Opens whichever response arrived last, which may be older than a refresh still
                // in flight.
                HScreenPressureDataActivity.start(requireContext(), it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so returning to the tab redraws the chart. The request (2, 3)
        // differs from the 30-day tab's (2, 2) only in its second value.
        sevenBloodPressurePresenter?.detectionRemindAddRecord(RequestbBrokenLineGraph(2, 3))
    }

    override fun brokenLineGraphSuccess(data: ResponseBrokenLineGraph) {
        // The response is cached before drawing so the landscape view gets the same data the chart
        // shows.
        responseBrokenLineGraph = data
        ev_lineCharts.refreshEchartsWithOption(
            BpsEchartOptionUtil.getBps90LineChartOptions(data.dateList, data.dbpList, data.sbpList)
        )
    }
}
