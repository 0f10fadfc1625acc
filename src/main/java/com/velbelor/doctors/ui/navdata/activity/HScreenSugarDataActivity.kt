/*
 * Shows the blood-sugar line graph in landscape inside a BrowserView, with no separate fragment.
 * start() puts a type and a RespouseBgsBrokenLineGraph into the intent. initView reads the graph
 * into a field, wires the exit label and installs a page client, and initData then loads
 * echarts.html. When the page finishes, the client builds options from dateList, limosisList and
 * nonFastingList and pushes them into the page through refreshEchartsWithOption.
 */
package com.velbelor.doctors.ui.navdata.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navdata.RespouseBgsBrokenLineGraph
import com.velbelor.doctors.ui.navdata.mvp.BloodSugarPresenter
import com.velbelor.doctors.utils.BgsEchartOptionUtil
import com.velbelor.doctors.widget.BrowserView

/**
 * 横屏显示血糖数据界面
 */
@CreatePresenter(presenter = [BloodSugarPresenter::class])
class HScreenSugarDataActivity : AppMvpActivity<BloodSugarPresenter>() {
    companion object{
        val TYPE = "type"
        val ITEM = "respouseBgsBrokenLineGraph"
        fun start(context: Context,type:Int,respouseBgsBrokenLineGraph: RespouseBgsBrokenLineGraph?){
            val intent = Intent(context,HScreenSugarDataActivity::class.java)
            intent.putExtra(TYPE,type)
            intent.putExtra(ITEM,respouseBgsBrokenLineGraph)
            context.startActivity(intent)
        }
    }

    @PresenterVariable
    private lateinit var bloodPressurePresenter:BloodSugarPresenter

   /**
    * This field is read in initView and used later by the page callback, so it holds the graph for
    * the life of the screen; null lists are passed on as null.
    */
   var respouseBgsBrokenLineGraph: RespouseBgsBrokenLineGraph? = null

    override fun initView() {
        respouseBgsBrokenLineGraph= getSerializable(ITEM) as RespouseBgsBrokenLineGraph?
        findViewById<AppCompatTextView>(R.id.tv_exit_horizontal_screen).setOnClickListener {
            finish()
        }

        // The client is installed here, before initData loads the page, so that onPageFinished is
        // in place when echarts.html completes.
        findViewById<BrowserView>(R.id.ev_lineCharts).setLifecycleOwner(this)
        findViewById<BrowserView>(R.id.ev_lineCharts).setBrowserViewClient(object: BrowserView.BrowserViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                var allLineChartOptions = BgsEchartOptionUtil.getBgsAllLineChartOptions(respouseBgsBrokenLineGraph?.dateList,respouseBgsBrokenLineGraph?.limosisList,respouseBgsBrokenLineGraph?.nonFastingList)
                refreshEchartsWithOption(allLineChartOptions)
            }
        })
    }

    override fun initData() {
        findViewById<BrowserView>(R.id.ev_lineCharts)!!.loadUrl("file:///android_asset/echarts.html")
    }

    /**
     * 通过配置option 刷新echarts
     */
    fun refreshEchartsWithOption(optionString: String) {
        // Empty options skip the script call and leave the page as it was loaded.
        if (optionString == "") return
        Log.d("option","$optionString")
        // For example, an option string {x:[1]} yields javascript:loadEcharts('{x:[1]}').
        var call = "javascript:loadEcharts('$optionString')"
        findViewById<BrowserView>(R.id.ev_lineCharts)!!.loadUrl(call)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_hscreen_sugar_data
    }
}
