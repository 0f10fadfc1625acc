package com.velbelor.doctors.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A chart: a WebView that loads assets/echarts.html and hands it an ECharts option (JSON) to draw.
 */
public class EchartView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public EchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        loadUrl("file:///android_asset/echarts.html");
    }

    /**
     * Draws the chart of the given option through the page's loadEcharts.
     */
    public void refreshEchartsWithOption(String optionString) {
        loadUrl("javascript:loadEcharts('" + optionString + "')");
    }
}
