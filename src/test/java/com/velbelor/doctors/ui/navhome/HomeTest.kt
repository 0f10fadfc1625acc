package com.velbelor.doctors.ui.navhome

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    // H7: the ten-year risk table lists the server's levels with their names and ranges
    @Test
    fun tenYearRiskTable() {
        val activity = Robolectric.buildActivity(TenYearsCardiovascularDiseaseRiskActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_getriskConfig)
        ApiServer.idleUntil { list.childCount == 3 }
        val row = list.getChildAt(1)
        assertEquals("中危", row.findViewById<TextView>(R.id.tv_ascvd_level_name).text.toString())
        assertEquals("10年心血管病风险 10%-20%", row.findViewById<TextView>(R.id.tv_ascvd_result).text.toString())
    }
}
