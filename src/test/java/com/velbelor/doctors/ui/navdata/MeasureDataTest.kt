/*
 * Checks the data tab's category pager and its title bar button. Setup logs in a new user and
 * shows MeasureDataFragment in MainActivity. One test switches the pager three ways (the title
 * panel, its list and an EventBus event). The other reads the intent that the right button starts.
 */
package com.velbelor.doctors.ui.navdata

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.request.event.MainActivityEvent
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.case_h.activity.MReportCaseActivity
import com.velbelor.doctors.widget.eventbus.EventBusUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeasureDataTest {

    private lateinit var tab: MeasureDataFragment

    @Before
    fun showDataTab() {
        ApiServer.loginNewUser()
        tab = DataTab.show(MeasureDataFragment())
    }

    // T1: the eight categories, picked from the title panel, the tab strip or another screen's event
    @Test
    fun switchCategories() {
        val pager = tab.requireView().findViewById<ViewPager>(R.id.vp_statistics_pager)
        assertEquals(listOf("血压", "血糖", "血脂", "糖化血红蛋白", "尿蛋白肌酐比值", "尿酸", "肾小球滤过率", "体质指数"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })

        val panel = tab.requireView().findViewById<View>(R.id.ll_type)
        tab.requireView().findViewById<View>(R.id.ll_select_type).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        // Row 5 of the panel's list is the sixth title, 尿酸; picking it moves the pager there and
        // closes the panel.
        DataTab.row(tab.requireView().findViewById<RecyclerView>(R.id.rcv_measure_data_title_type), 5).performClick()
        assertEquals(5, pager.currentItem)
        assertEquals(View.GONE, panel.visibility)
        // Page 5 is served by an OtherDataFragment; the wait lets it resume before the event is
        // posted.
        ApiServer.idleUntil { tab.childFragmentManager.fragments.any { it is OtherDataFragment && it.isResumed } }

        // MainActivityEvent(1) moves the pager to index 1, the 血糖 page.
        EventBusUtil.post(MainActivityEvent(1))
        assertEquals(1, pager.currentItem)
    }

    // T13: the title bar's right button opens the health report history
    @Test
    fun openReportHistory() {
        tab.titleBar!!.rightView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // nextStartedActivity takes the intent the button started; the report activity itself is
        // never built.
        assertEquals(MReportCaseActivity::class.java.name, intent.component!!.className)
        assertEquals(-1, intent.getIntExtra("id", 0))
        assertEquals(true, intent.getBooleanExtra("isbefore", false))
    }
}
