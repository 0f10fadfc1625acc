/*
 * Draws the blood-pressure line graph in landscape inside a BrowserView. newInstance stores the
 * graph in the fragment arguments, and initView reads it into a field and wires the exit label.
 * initData then loads echarts.html. When the page finishes, the dateList, dbpList and sbpList are
 * turned into an option string and pushed into the page through refreshEchartsWithOption. The
 * graph field is shared between initView and that page callback, so it must be read before the
 * page finishes loading.
 */
package com.velbelor.doctors.ui.navdata.activity

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.case_h.mvp.MReportCasePresenter
import com.velbelor.doctors.utils.BpsEchartOptionUtil
import com.velbelor.doctors.widget.BrowserView

/**
 * 查看血压数据横屏的画布
 */
class HScreenPressureDataFragment : AppMvpFragment<MainActivity,MReportCasePresenter>() {
    companion object{
        val ITEM = "responseBrokenLineGraph"
        fun newInstance(responseBrokenLineGraph: ResponseBrokenLineGraph?): HScreenPressureDataFragment{
            val bundle = Bundle()
            bundle.putSerializable(ITEM,responseBrokenLineGraph)
            val fragment = HScreenPressureDataFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private  var responseBrokenLineGraph: ResponseBrokenLineGraph? = null

    override fun initView() {
        responseBrokenLineGraph = getSerializable(ITEM) as ResponseBrokenLineGraph?
        //退出横屏
        view?.findViewById<AppCompatTextView>(R.id.tv_exit_horizontal_screen)!!.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The client is set before loadUrl because the chart can only be filled after
        // onPageFinished, once the page can accept the script call.
        view?.findViewById<BrowserView>(R.id.ev_lineCharts)!!.setLifecycleOwner(this)
        view?.findViewById<BrowserView>(R.id.ev_lineCharts)!!.setBrowserViewClient(object :
            BrowserView.BrowserViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                var allLineChartOptions = BpsEchartOptionUtil.getBpsAllLineChartOptions(responseBrokenLineGraph?.dateList,responseBrokenLineGraph?.dbpList, responseBrokenLineGraph?.sbpList)
                refreshEchartsWithOption(allLineChartOptions)
            }
        })
        view?.findViewById<BrowserView>(R.id.ev_lineCharts)!!.loadUrl("file:///android_asset/echarts.html")
    }

    /**
     * 通过配置option 刷新echarts
     */
    fun refreshEchartsWithOption(optionString: String) {
        // Nothing is sent to the page when the options come back empty, so the chart keeps
        // whatever it showed before.
        if (optionString == "") return
        Log.d("option","$optionString")
        // The options go inside a single-quoted JavaScript string literal: for example, {a:1}
        // becomes javascript:loadEcharts('{a:1}').
        val call = "javascript:loadEcharts('$optionString')"
        view?.findViewById<BrowserView>(R.id.ev_lineCharts)!!.loadUrl(call)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_hs_bps_layout
    }
}
