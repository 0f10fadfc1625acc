/*
 * Shows a report page by loading an HTML file bundled in the app's assets into the layout's
 * WebView during initView; newInstance creates the fragment with an empty arguments Bundle.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity.fragment

import android.os.Bundle
import android.webkit.WebView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navreading.ReadingPresenter

/**
 * 血压报告
 */
class BloodPressurerReportFragment : AppMvpFragment<MainActivity, ReadingPresenter?>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blood_pressurer_report
    }

    override fun initView() {


        // requireView throws IllegalStateException if initView runs before the fragment's view has
        // been created.
        val webViewXuetang = requireView().findViewById<WebView>(R.id.webview_xueya)


        webViewXuetang.loadUrl("file:///android_asset/xueya.html")

   }

    override fun initData() {
    }

    companion object {
        fun newInstance(): BloodPressurerReportFragment {
            val args = Bundle()
            val fragment = BloodPressurerReportFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
