/*
 * Shows a seven-day blood sugar line chart from one of two sources: a BgsStatistic handed in
 * through the arguments, or a request sent through BloodSugarPresenter. newInstance stores three
 * arguments under the companion keys. initView reads the horizontal-screen flag, and onResume
 * reads the report flag to choose the data source. In the request path, bgsBrokenLineGraphSuccess
 * keeps the response so the horizontal-screen button can pass it to HScreenSugarDataActivity. The
 * report path never sets that field, so the button does nothing there.
 */
package com.velbelor.doctors.ui.navdata.fragment

import android.os.Bundle
import android.view.View
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.navdata.RequestbBrokenLineGraph
import com.velbelor.doctors.http.rxhttp.response.navdata.BgsStatistic
import com.velbelor.doctors.http.rxhttp.response.navdata.RespouseBgsBrokenLineGraph
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navdata.activity.HScreenSugarDataActivity
import com.velbelor.doctors.ui.navdata.mvp.BloodSugarPresenter
import com.velbelor.doctors.ui.navdata.mvp.BloodSugarView
import com.velbelor.doctors.utils.BgsEchartOptionUtil
import kotlinx.android.synthetic.main.fragment_seven_blood_sugar_layout.*

@CreatePresenter(presenter = [BloodSugarPresenter::class])
class SevenBloodSugarFragment : AppMvpFragment<MainActivity, BloodSugarPresenter>(),
    BloodSugarView  {
// Argument keys written by newInstance and read back in initView and onResume; the getters expose
// the same strings to code outside the fragment.
companion object {
    private const val ISOPENHSCREEN = "is_horizontal_screen"
    private const val ITEM = "BgsStatistic"
    private const val ISREPORT = "isReport"

    fun getISOPENHSCREEN(): String {
        return ISOPENHSCREEN
    }

    fun getITEM(): String {
        return ITEM
    }

    fun getISREPORT(): String {
        return ISREPORT
    }

    /**
     * bgsStatistic may be null; the safe cast in onResume then yields null and nothing is drawn in
     * report mode.
     */
    fun newInstance(bgsStatistic: BgsStatistic?, is_horizontal_screen:Boolean, isReport:Boolean): SevenBloodSugarFragment {
        var args: Bundle? = Bundle()
        args?.putBoolean(ISOPENHSCREEN, is_horizontal_screen)
        args?.putBoolean(ISREPORT, isReport)
        args?.putSerializable(ITEM, bgsStatistic)
        val fragment = SevenBloodSugarFragment()
        fragment.arguments = args
        return fragment
    }
}

    // Every call through this field is null-safe, so if it is still null on resume the request is
    // simply skipped.
    @PresenterVariable
    private var bloodPressurePresenter: BloodSugarPresenter? = null
    // Holds the last successful response; it stays null until the first request succeeds, and
    // clicks on the horizontal-screen button are ignored until then.
    private var respouseBgsBrokenLineGraph: RespouseBgsBrokenLineGraph? = null



    override fun getLayoutId(): Int {
        return R.layout.fragment_seven_blood_sugar_layout
    }

    override fun initData() {

    }

    override fun initView() {
        val isOpenHScreen = getBoolean(ISOPENHSCREEN)
        if (isOpenHScreen) {
            tv_horizontal_screen.visibility = View.VISIBLE
        } else {
            tv_horizontal_screen.visibility = View.GONE
        }
        // The listener is attached even when the button is GONE. The 1 passed to start is the same
        // value this fragment sends in its request, while the thirty-day fragment passes 2.
        tv_horizontal_screen.setOnClickListener {
            respouseBgsBrokenLineGraph?.let { it1 ->
                HScreenSugarDataActivity.start(requireActivity(), 1,
                    it1
                )
            }
        }


    }

    // Runs on every resume, so coming back to the fragment either re-requests the graph or redraws
    // the report data each time.
    override fun onResume() {
        super.onResume()
        val report = getBoolean(ISREPORT)
        if (report){
            // The safe cast yields null if the argument is missing or is not a BgsStatistic, and
            // in that case the chart is left as it is.
            val item = getSerializable(ITEM) as? BgsStatistic
            item?.let { reportData(it) }
        }else{
            // These 1, 1 values are what this fragment sends for its range;
            // ThirtyBloodSugareFragment sends 2, 2 to the same presenter call.
            bloodPressurePresenter?.bgsBrokenLineGraph(
                RequestbBrokenLineGraph(
                    1,
                    1
                )
            )
        }
    }

    // Stores the data before drawing so the horizontal-screen button has something to open.
    override fun bgsBrokenLineGraphSuccess(data: RespouseBgsBrokenLineGraph) {

        respouseBgsBrokenLineGraph = data
        ev_lineCharts.refreshEchartsWithOption(
            BgsEchartOptionUtil.getBgs7LineChartOptions(
                data.dateList,
                data.limosisList,
                data.nonFastingList
            )
        )
    }

    // Uses the same seven-day chart options as the request path but does not store the data, so
    // the horizontal-screen button stays inert in report mode.
    fun reportData(data: BgsStatistic){
        ev_lineCharts.refreshEchartsWithOption(
            BgsEchartOptionUtil.getBgs7LineChartOptions(
                data.dateList,
                data.limosisList,
                data.nonFastingList
            )
        )
    }
}
