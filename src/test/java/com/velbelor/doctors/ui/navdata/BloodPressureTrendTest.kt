package com.velbelor.doctors.ui.navdata

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navdata.activity.HScreenPressureDataActivity
import com.velbelor.doctors.ui.navdata.fragment.NinetyBloodPressureFragment
import com.velbelor.doctors.ui.navdata.fragment.SevenBloodPressureFragment
import com.velbelor.doctors.ui.navdata.fragment.ThirtyBloodPressureFragment
import com.velbelor.doctors.widget.BrowserView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BloodPressureTrendTest {

    private lateinit var page: BloodPressureDataFragment

    @Before
    fun showBloodPressure() {
        ApiServer.loginNewUser()
        DataTab.addBps(150, 95, daysAgo = 40)
        DataTab.addBps(130, 80, daysAgo = 1)
        DataTab.addBps(120, 70, daysAgo = 1)
        page = DataTab.show(BloodPressureDataFragment())
    }

    private fun tab(position: Int): View {
        page.requireView().findViewById<ViewPager>(R.id.vp_home_pager).currentItem = position
        ApiServer.idleUntil { true }
        val cls = listOf(SevenBloodPressureFragment::class.java, ThirtyBloodPressureFragment::class.java,
            NinetyBloodPressureFragment::class.java)[position]
        return page.childFragmentManager.fragments.first { cls.isInstance(it) }.requireView()
    }

    // T3: the 7, 30 and 90 day tabs chart each day's average systolic and diastolic pressure
    @Test
    fun trendOfSevenThirtyAndNinetyDays() {
        for ((position, days) in listOf(0 to 1, 1 to 1, 2 to 2)) {
            val option = DataTab.chartOption(tab(position).findViewById(R.id.ev_lineCharts))
            assertEquals(days, option.getAsJsonObject("xAxis").getAsJsonArray("data").size())
            assertEquals(if (days == 1) "[125]" else "[150,125]", DataTab.series(option, 0))
            assertEquals(if (days == 1) "[75]" else "[95,75]", DataTab.series(option, 1))
        }
    }

    // T4: the landscape button shows the same readings full screen, until it is left
    @Test
    fun landscapeChart() {
        val seven = tab(0)
        DataTab.chartOption(seven.findViewById(R.id.ev_lineCharts))
        assertEquals(View.VISIBLE, seven.findViewById<View>(R.id.tv_horizontal_screen).visibility)
        seven.findViewById<View>(R.id.tv_horizontal_screen).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(HScreenPressureDataActivity::class.java, intent).setup().get()
        val chart = activity.findViewById<BrowserView>(R.id.ev_lineCharts)
        shadowOf(chart).webViewClient.onPageFinished(chart, "file:///android_asset/echarts.html")
        val option = DataTab.chartOption(chart)
        assertEquals("[125]", DataTab.series(option, 0))
        assertTrue(option.has("dataZoom"))
        activity.findViewById<View>(R.id.tv_exit_horizontal_screen).performClick()
        assertTrue(activity.isFinishing)
    }
}
