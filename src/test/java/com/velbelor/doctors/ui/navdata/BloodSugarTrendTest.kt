/*
 * Checks the blood-sugar page's 7, 30 and 90 day charts and its landscape chart. Setup logs in a
 * new user and stores two fasting readings and one after-meal reading. Each test shows the page,
 * switches the pager with DataTab.chartTab and reads the chart option through DataTab.chartOption.
 * Series 0 carries the fasting values and series 1 the after-meal values.
 */
package com.velbelor.doctors.ui.navdata

import android.view.View
import androidx.fragment.app.Fragment
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navdata.activity.HScreenSugarDataActivity
import com.velbelor.doctors.ui.navdata.fragment.NinetyBloodSugarFragment
import com.velbelor.doctors.ui.navdata.fragment.SevenBloodSugarFragment
import com.velbelor.doctors.ui.navdata.fragment.ThirtyBloodSugareFragment
import com.velbelor.doctors.widget.BrowserView
import com.velbelor.doctors.widget.EchartView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BloodSugarTrendTest {

    @Before
    fun login() {
        ApiServer.loginNewUser()
        // Only the ninety-day window reaches this reading, and its day has no after-meal reading.
        DataTab.addBgs("6.2", 1, daysAgo = 40)
        DataTab.addBgs("5.6", 1, daysAgo = 1)
        DataTab.addBgs("8.4", 2, daysAgo = 1)
    }

    private val tabs = listOf<Class<out Fragment>>(SevenBloodSugarFragment::class.java, ThirtyBloodSugareFragment::class.java,
            NinetyBloodSugarFragment::class.java)

    // T9: the 7, 30 and 90 day tabs chart the fasting and after-meal readings of their days, a gap where a day has none
    @Test
    fun trendOfSevenThirtyAndNinetyDays() {
        val page = DataTab.show(BloodsugarDataFragment())
        for ((position, days) in listOf(0 to 1, 1 to 1, 2 to 2)) {
            val option = DataTab.chartOption(DataTab.chartTab(page, position, tabs).findViewById<EchartView>(R.id.ev_lineCharts))
            assertEquals(days, option.getAsJsonObject("xAxis").getAsJsonArray("data").size())
            // Chart values are whole numbers: 5.6 shows as 6, 8.4 as 8 and 6.2 as 6, so values are
            // rounded rather than cut off.
            assertEquals(if (days == 1) "[6]" else "[6,6]", DataTab.series(option, 0))
            // The day 40 days ago has no after-meal reading, so the ninety-day series holds null
            // in that place: [null,8].
            assertEquals(if (days == 1) "[8]" else "[null,8]", DataTab.series(option, 1))
        }
    }

    // T10: the landscape button opens the full chart of the same readings
    @Test
    fun landscapeChart() {
        // Uses the thirty-day tab (position 1), whose window holds only yesterday's two readings.
        val thirty = DataTab.chartTab(DataTab.show(BloodsugarDataFragment()), 1, tabs)
        DataTab.chartOption(thirty.findViewById(R.id.ev_lineCharts))
        thirty.findViewById<View>(R.id.tv_horizontal_screen).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(HScreenSugarDataActivity::class.java, intent).setup().get()
        val chart = activity.findViewById<BrowserView>(R.id.ev_lineCharts)
        // The landscape activity must already have loaded the chart page before the test fires its
        // page-finished callback.
        assertEquals("file:///android_asset/echarts.html", shadowOf(chart).lastLoadedUrl)
        shadowOf(chart).webViewClient.onPageFinished(chart, "file:///android_asset/echarts.html")
        val option = DataTab.chartOption(chart)
        assertEquals("[6]", DataTab.series(option, 0))
        assertEquals("[8]", DataTab.series(option, 1))
        // The landscape option carries a dataZoom list whose first entry has the type slider.
        assertEquals("slider", option.getAsJsonArray("dataZoom")[0].asJsonObject["type"].asString)

        activity.findViewById<View>(R.id.tv_exit_horizontal_screen).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
