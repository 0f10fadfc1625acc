/*
 * Thirty-day counterpart of the seven-day chart. On each resume it asks BloodSugarPresenter for
 * the graph with request values 2, 2, then draws the result with getBgs30LineChartOptions when
 * bgsBrokenLineGraphSuccess arrives. It keeps the response so the horizontal-screen button can
 * open HScreenSugarDataActivity with 2. It takes no arguments and has no report mode, and the
 * button's visibility is whatever the layout sets.
 */
package com.velbelor.doctors.ui.navdata.fragment

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.RespouseBgsBrokenLineGraph
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.activity.HScreenSugarDataActivity
import com.velbelor.doctors.ui.navdata.mvp.BloodSugarPresenter
import com.velbelor.doctors.ui.navdata.mvp.BloodSugarView
import com.velbelor.doctors.utils.BgsEchartOptionUtil
import kotlinx.android.synthetic.main.fragment_thirty_blood_sugare_layout.*

@CreatePresenter(presenter = [BloodSugarPresenter::class])
class ThirtyBloodSugareFragment : AppMvpFragment<MainActivity, BloodSugarPresenter>(),
    BloodSugarView  {




    override fun getLayoutId(): Int {
        return R.layout.fragment_thirty_blood_sugare_layout
    }

    override fun initData() {

    }

    @PresenterVariable
    private var bloodPressurePresenter: BloodSugarPresenter? = null
    // Null until the first successful response; clicks on the button before then do nothing.
    private var respouseBgsBrokenLineGraph: RespouseBgsBrokenLineGraph? = null

    override fun initView() {
        tv_horizontal_screen.setOnClickListener {
            respouseBgsBrokenLineGraph?.let { it1 ->
                HScreenSugarDataActivity.start(requireActivity(), 2,
                    it1
                )
            }
        }
    }

    // Re-requests on every resume, so both the chart and the stored response refresh each time the
    // fragment returns.
    override fun onResume() {
        super.onResume()
        bloodPressurePresenter?.bgsBrokenLineGraph(
            RequestbBrokenLineGraph(
                2,
                2
            )
        )
    }

    override fun bgsBrokenLineGraphSuccess(data: RespouseBgsBrokenLineGraph) {
        respouseBgsBrokenLineGraph = data
        ev_lineCharts.refreshEchartsWithOption(
            BgsEchartOptionUtil.getBgs30LineChartOptions(
                data.dateList,
                data.limosisList,
                data.nonFastingList
            )
        )
    }
}
