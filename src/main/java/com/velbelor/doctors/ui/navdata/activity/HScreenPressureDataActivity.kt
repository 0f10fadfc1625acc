/*
 * Opens a landscape screen for a blood-pressure line graph: start() puts a ResponseBrokenLineGraph
 * into the intent under ITEM. initView reads it back and hands it to a HScreenPressureDataFragment
 * added to frame_layout_bps, which draws the chart. The activity does no loading of its own in
 * initData.
 */
package com.velbelor.doctors.ui.navdata.activity

import android.content.Context
import android.content.Intent
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navdata.ResponseBrokenLineGraph
import com.velbelor.doctors.ui.MainPresenter

/**
 * 横屏查看血压数据页面
 */
class HScreenPressureDataActivity : AppMvpActivity<MainPresenter>() {
    companion object{
        val ITEM = "responseBrokenLineGraph"
        /**
         * A null graph is still accepted and forwarded, so the fragment then builds its chart
         * options from null lists.
         */
        fun start(context: Context, responseBrokenLineGraph: ResponseBrokenLineGraph?){
            val intent = Intent(context,HScreenPressureDataActivity::class.java)
            intent.putExtra(ITEM,responseBrokenLineGraph)
            context.startActivity(intent)
        }
    }

    private var responseBrokenLineGraph: ResponseBrokenLineGraph? = null
    override fun initView() {
        responseBrokenLineGraph = getSerializable(ITEM) as ResponseBrokenLineGraph?
        supportFragmentManager.beginTransaction().add(R.id.frame_layout_bps,
            HScreenPressureDataFragment.newInstance(getSerializable(ITEM) as ResponseBrokenLineGraph?)).commit()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hscreen_pressure_data
    }
}
