/*
 * Robolectric tests of the visit list, visit detail, edit and delete flows, and the weekly health
 * reports. setUp logs in a new user and stores one visit, so every test starts with exactly that
 * visit, and visit() returns it. The detail and edit tests pass the stored list row to the detail
 * screen as an extra, then follow the intents it starts into the form. The report tests seed
 * blood-pressure readings at day offsets from the current clock, so the expected week ranges and
 * report ids are computed from the current date.
 */
package com.velbelor.doctors.ui.navhome.case_h

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HospVisitsApi
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.navcase.RequestHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsFollow
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.case_h.activity.BeforeCaseReportActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.MReportCaseActivity
import com.velbelor.doctors.utils.CommonUtils
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Date
import com.velbelor.doctors.ui.navhome.case_h.activity.AddCaseHistoryActivity
import com.velbelor.doctors.ui.navhome.case_h.activity.HistoryCaseDetailActivity
import com.velbelor.doctors.ui.navme.MeTestSupport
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
class CaseVisitsTest {
    /**
     * A getter, so each use creates a new client through RxHttpUtils.createApi.
     */
    private val api get() = RxHttpUtils.createApi(HospVisitsApi::class.java)

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
        // Runs before every test, so tests that count visits include this one:
        // visitListEndsAFailedPull reaches eleven only with it.
        api.hospVisitsAdd(RequestHospVisitsAdd(1, "市第一人民医院", 0, "", "血压 150/95", "", "", 1, 0, "", "复诊",
            "2026-12-01 09:00", "A123", 1, 1)).blockingFirst()
    }

    private fun visit() = api.hospVisitsList(CommonPage2(1, 10)).blockingFirst().data.follow_list.single()

    // C1: the visit list shows the stored visit; a row opens its detail
    @Test
    fun listsVisits() {
        val activity = Robolectric.buildActivity(CaseHisActivity::class.java).setup().get()
        val row = MeTestSupport.row(activity.findViewById<RecyclerView>(R.id.rcv_case_m_history), 0)
        assertEquals("市第一人民医院", row.findViewById<TextView>(R.id.tv_hospName).text.toString())
        row.performClick()
        // Checks the class of the intent the row click started without launching that screen.
        assertEquals(HistoryCaseDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // C1: a pull of the visit list that fails to load ends instead of spinning on
    @Test
    fun visitListEndsAFailedPull() {
        // Ten more visits plus the one from setUp make eleven, one more than the ten-row first
        // page awaited below.
        for (day in 1..10) {
            api.hospVisitsAdd(RequestHospVisitsAdd(1, "市第一人民医院", 0, "", "血压 150/95", "", "", 1, 0, "", "复诊",
                String.format("2026-11-%02d 09:00", day), "A123", 1, 1)).blockingFirst()
        }
        val activity = Robolectric.buildActivity(CaseHisActivity::class.java).setup().get()
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_case_m_history).adapter!!.itemCount == 10 }
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh))
    }

    // C3 + C4: the detail shows the visit and its two tabs; an edit saved in the prefilled form shows when the detail comes back
    @Test
    fun showsAndEditsAVisit() {
        val follow: ResponseHospVisitsFollow = visit()
        // The list row itself is the detail screen's input, under the key
        // "ResponseHospVisitsFollow".
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), HistoryCaseDetailActivity::class.java).putExtra("ResponseHospVisitsFollow", follow)
        // The controller is kept so the detail can be paused and resumed after the edit.
        val detail = Robolectric.buildActivity(HistoryCaseDetailActivity::class.java, intent).setup()
        val activity = detail.get()
        // A non-empty hospital name marks that the detail has loaded before any button is used.
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.sb_hospName).text.isNotEmpty() }
        assertEquals("A123", activity.findViewById<TextView>(R.id.sb_visitNo).text.toString())
        activity.findViewById<TextView>(R.id.tv_update_case_info).performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(AddCaseHistoryActivity::class.java.name, edit.component!!.className)
        // The form is built from the intent the detail started, so it opens with the extras the
        // detail gave it.
        val form = Robolectric.buildActivity(AddCaseHistoryActivity::class.java, edit).setup().get()
        form.findViewById<EditText>(R.id.et_inspectResultTxt).setText("血压 130/85")
        form.findViewById<View>(R.id.btn_add_hospVisits).performClick()
        ApiServer.idleUntil { form.isFinishing }
        // The new inspection result is only required to show after this pause and resume, not
        // while the form is open.
        detail.pause().resume()
        ApiServer.idleUntil { MeTestSupport.row(activity.findViewById(R.id.rcv_data_case_user), 0)
            .findViewById<TextView>(R.id.tv_resulttxt).text.toString() == "血压 130/85" }
    }

    // C5: delete removes the visit on the server and closes the detail
    @Test
    fun deletesAVisit() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), HistoryCaseDetailActivity::class.java).putExtra("ResponseHospVisitsFollow", visit())
        val activity = Robolectric.buildActivity(HistoryCaseDetailActivity::class.java, intent).setup().get()
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.sb_hospName).text.isNotEmpty() }
        activity.findViewById<TextView>(R.id.tv_del_case_info).performClick()
        ApiServer.idleUntil { activity.isFinishing }
        assertTrue(api.hospVisitsList(CommonPage2(1, 10)).blockingFirst().data.follow_list.isEmpty())
    }

    // delete and edit tapped before the detail has arrived do nothing
    @Test
    fun tapsBeforeTheDetailArrives() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), HistoryCaseDetailActivity::class.java).putExtra("ResponseHospVisitsFollow", visit())
        // Only create() runs, so the screen has not been started or resumed when the buttons are
        // tapped.
        val activity = Robolectric.buildActivity(HistoryCaseDetailActivity::class.java, intent).create().get()
        activity.findViewById<TextView>(R.id.tv_del_case_info).performClick()
        activity.findViewById<TextView>(R.id.tv_update_case_info).performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // The visit is still stored, so the delete tap sent nothing to the server.
        assertEquals(1, api.hospVisitsList(CommonPage2(1, 10)).blockingFirst().data.follow_list.size)
    }

    /**
     * 86_400_000L makes the product a Long: 77 days, the largest offset used, is 6,652,800,000 ms,
     * beyond the Int range.
     */
    private fun bloodPressureOn(daysAgo: Int) = RxHttpUtils.createApi(HomeApi::class.java).measureBpsAdd(RequestmeasureBps(80, "", "", 0, 0, 0,
        CommonUtils.getTime4(Date(System.currentTimeMillis() - daysAgo * 86_400_000L)), 70, 128, 0)).blockingFirst()

    // C6: this week's report shows its date range and offers the past reports
    @Test
    fun showsThisWeeksReport() {
        bloodPressureOn(0)
        // with(MONDAY) moves back to the Monday of the current ISO week, so a Thursday goes back
        // three days; plusDays(6) is that week's Sunday.
        val week = LocalDate.now().with(DayOfWeek.MONDAY)
        // Month and day are zero-padded to two digits at each end of the range.
        val range = "%02d月%02d日-%02d月%02d日".format(week.monthValue, week.dayOfMonth, week.plusDays(6).monthValue, week.plusDays(6).dayOfMonth)
        // The ID extra of -1 together with ISBEFORE set to true is how this test opens the current
        // week's report.
        val activity = Robolectric.buildActivity(MReportCaseActivity::class.java, Intent()
            .putExtra(MReportCaseActivity.ID, -1).putExtra(MReportCaseActivity.ISBEFORE, true)).setup().get()
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.tv_report_time).text.isNotEmpty() }
        assertEquals(range, activity.findViewById<TextView>(R.id.tv_report_time).text.toString())
        assertEquals("健康周报", activity.titleBar!!.title.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_before_case_report).visibility)
    }

    // C7: last week's report is listed among the past ones and opens by its id
    @Test
    fun opensAPastReport() {
        // Seven days back always falls in the previous Monday-to-Sunday week, the one the expected
        // report id below is computed from.
        bloodPressureOn(7)
        val activity = Robolectric.buildActivity(BeforeCaseReportActivity::class.java).setup().get()
        assertEquals("往期健康周报", activity.titleBar!!.title.toString())
        MeTestSupport.row(activity.findViewById(R.id.rcv_case_report_list), 0).performClick()
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(MReportCaseActivity::class.java.name, report.component!!.className)
        val monday = LocalDate.now().minusDays(7).with(DayOfWeek.MONDAY)
        // LocalDate.toString gives yyyy-MM-dd, so removing the hyphens leaves the Monday as the
        // eight digits yyyyMMdd, which must equal the ID extra.
        assertEquals(monday.toString().replace("-", "").toInt(), report.getIntExtra(MReportCaseActivity.ID, 0))
    }

    // C7: a pull of the past reports that fails to load ends instead of spinning on
    @Test
    fun pastReportsEndAFailedPull() {
        // Offsets of 7 to 77 days put one reading in each of eleven earlier weeks, one more than
        // the ten past reports awaited below.
        for (week in 1..11) {
            bloodPressureOn(7 * week)
        }
        val activity = Robolectric.buildActivity(BeforeCaseReportActivity::class.java).setup().get()
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_case_report_list).adapter!!.itemCount == 10 }
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh))
    }
}
