/*
 * Shows a blood sugar line chart and fetches its data again through the presenter each time the
 * fragment resumes. A successful response is drawn into the chart view and also kept, so the
 * horizontal-screen button can pass the same data to the landscape activity.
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
import kotlinx.android.synthetic.main.fragment_ninety_blood_sugar_layout.*

@CreatePresenter(presenter = [BloodSugarPresenter::class])
class NinetyBloodSugarFragment : AppMvpFragment<MainActivity, BloodSugarPresenter>(), BloodSugarView {



    @PresenterVariable
    private var bloodPressurePresenter: BloodSugarPresenter?=null
    // Holds the last successful response. It stays null until the first request succeeds, and
    // until then the horizontal-screen button does nothing.
    private var respouseBgsBrokenLineGraph:RespouseBgsBrokenLineGraph?=null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ninety_blood_sugar_layout
    }

    override fun initData() {

    }

    override fun initView() {
        tv_horizontal_screen.setOnClickListener {
            respouseBgsBrokenLineGraph?.let {
                HScreenSugarDataActivity.start(requireActivity(), 3, it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this fragment refreshes the chart. The presenter
        // reports back through bgsBrokenLineGraphSuccess.
        bloodPressurePresenter?.bgsBrokenLineGraph(RequestbBrokenLineGraph(2,3))
    }

    override fun bgsBrokenLineGraphSuccess(data: RespouseBgsBrokenLineGraph) {
        this.respouseBgsBrokenLineGraph=data
        // Builds the chart option from the response's date list and its two value lists, then
        // passes it straight to the chart view.
        ev_lineCharts.refreshEchartsWithOption(
            BgsEchartOptionUtil.getBgs90LineChartOptions(
                data.dateList,
                data.limosisList,
                data.nonFastingList
            )
        )

    }


}
