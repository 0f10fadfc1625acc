/*
 * Robolectric tests of PatientEvaluationReportActivity, the risk report. open() starts the screen
 * with the ISBOTTOMUSE extra and waits until the result text is filled, so every test begins with
 * the report drawn. With the extra false, the re-evaluate bar is visible. With it true, that bar
 * is gone and the use-the-app button leads to MainActivity. The re-evaluation test changes the
 * stored profile straight through UserApi.userInfoEdit, bypassing the UI, then taps re-evaluate
 * and waits for the level text to change.
 */
package com.velbelor.doctors.ui.navme.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PatientEvaluationReportActivityTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    private fun open(isBottomUse: Boolean): PatientEvaluationReportActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PatientEvaluationReportActivity::class.java)
            .putExtra(PatientEvaluationReportActivity.ISBOTTOMUSE, isBottomUse)
        val report = Robolectric.buildActivity(PatientEvaluationReportActivity::class.java, intent).setup().get()
        // A non-empty result text is the ready signal, so callers can read every field at once.
        ApiServer.idleUntil { report.findViewById<TextView>(R.id.tv_ascvdResult_new).text.isNotEmpty() }
        return report
    }

    private fun text(report: PatientEvaluationReportActivity, id: Int) = report.findViewById<TextView>(id).text.toString()

    // S9: the report shows the level, the risk percentage and the suggestions, with the server's alert
    @Test
    fun showsTheRiskReport() {
        val report = open(false)
        // Any of the four levels passes, since the exact one depends on the profile the server
        // holds.
        assertTrue(text(report, R.id.tv_ascvdLevel_new) in listOf("极高危", "高危", "中危", "低危"))
        // One or more digits or dots followed by a percent sign: "12.5%" passes, while "12.5" or
        // an empty text fails.
        assertTrue(text(report, R.id.tv_riskPercent_new).matches(Regex("[0-9.]+%")))
        assertTrue(text(report, R.id.tv_measureSuggest).isNotEmpty())
        // getLatestDialog returns the most recently shown dialog, which must still be showing over
        // the report.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, report.findViewById<View>(R.id.ll_bottom_refreshRiskLevels).visibility)
    }

    // S10: after the profile gains risk factors (smoking, family history), re-evaluating redraws a higher level
    @Test
    fun reEvaluatesTheRisk() {
        val report = open(false)
        val before = text(report, R.id.tv_ascvdLevel_new)
        // blockingFirst waits for the edit to finish, so the re-evaluation tapped next works on
        // the changed profile.
        RxHttpUtils.createApi(UserApi::class.java).userInfoEdit(RequestUserInfoAdd("1", 1, "1960-05-01", "4", "1", 170, 0,
            "", "", "1", "", "张三", "", 1, 0, "85", "70", "", "")).blockingFirst()
        report.findViewById<View>(R.id.btn_refreshRiskLevels).performClick()
        // The wait is for any change from the first level; the exact new level is asserted
        // afterwards.
        ApiServer.idleUntil { text(report, R.id.tv_ascvdLevel_new) != before }
        assertEquals("高危", text(report, R.id.tv_ascvdLevel_new))
    }

    // S11: from the wizard's report, "use the app" opens the main screen and keeps the report
    @Test
    fun startsUsingTheApp() {
        val report = open(true)
        assertEquals(View.GONE, report.findViewById<View>(R.id.ll_bottom_refreshRiskLevels).visibility)
        report.findViewById<View>(R.id.btn_use_main).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Opening the main screen must leave the report running instead of finishing it.
        assertFalse(report.isFinishing)
    }
}
