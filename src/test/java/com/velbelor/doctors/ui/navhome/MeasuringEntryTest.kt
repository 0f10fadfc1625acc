package com.velbelor.doctors.ui.navhome

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.BloodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.ImportBlooodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.other.OtherMeasureActivity
import com.velbelor.doctors.ui.navhome.measuring.other.OtherMeasureResultsActivity
import com.velbelor.doctors.ui.navhome.measuring.other.activity.CommonMeasuresActivity
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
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
class MeasuringEntryTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    /** Waits for the screen the app starts next, checks it is the expected one and opens it. */
    private fun <A : Activity> next(type: Class<A>): A {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ApiServer.idleUntil { app.peekNextStartedActivity() != null }
        val intent: Intent = app.nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    // R5: the four lipid values go out as TC, TG, LDL-C and HDL-C and come back in those rows
    @Test
    fun bloodLipids() {
        val entry = Robolectric.buildActivity(ImportBlooodLipidsActivity::class.java).setup().get()
        listOf(R.id.et_br_num0 to "6.0", R.id.et_br_num1 to "1.2", R.id.et_br_num2 to "2.6", R.id.et_br_num3 to "1.25")
            .forEach { (id, value) -> entry.findViewById<EditText>(id).setText(value) }
        entry.findViewById<View>(R.id.btn_step_one_bl_submit).performClick()
        val result = next(BloodLipidsActivity::class.java)
        assertEquals("6.0", text(result, R.id.tv_chol2))
        assertEquals("1.2", text(result, R.id.tv_tg2))
        assertEquals("2.6", text(result, R.id.tv_ldlC2))
        assertEquals("1.25", text(result, R.id.tv_hdlC2))
        assertEquals("异常", text(result, R.id.tv_measure_status))
    }

    // R6: another measurement is picked from the list, entered and its result shown
    @Test
    fun otherMeasurement() {
        val list = Robolectric.buildActivity(OtherMeasureActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_other_measure)
        ApiServer.idleUntil { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val entry = next(CommonMeasuresActivity::class.java)
        entry.findViewById<EditText>(R.id.tv_br_num).setText("7.2")
        entry.findViewById<View>(R.id.btn_submit).performClick()
        val result = next(OtherMeasureResultsActivity::class.java)
        assertEquals("7.2", text(result, R.id.tv_measuredValue))
        assertEquals("异常", text(result, R.id.tv_measure_status))
    }

    // R7: from a result, the doctor is asked with a summary of the reading
    @Test
    fun askTheDoctorAboutAResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, "android.permission.MANAGE_EXTERNAL_STORAGE")
        val entry = Robolectric.buildActivity(ImportBlooodLipidsActivity::class.java).setup().get()
        entry.findViewById<EditText>(R.id.et_br_num0).setText("4.5")
        entry.findViewById<View>(R.id.btn_step_one_bl_submit).performClick()
        val result = next(BloodLipidsActivity::class.java)
        result.findViewById<View>(R.id.btn_connect_doctor).performClick()
        val ask = next(DoctorQActivity::class.java)
        assertTrue(ask.intent.getStringExtra(DoctorQActivity.TIPSTEXT)!!.contains("总胆固醇4.5mmol/L"))
    }
}
