/*
 * Drives the home tab and the screens it leads to: the ten-year risk table, the weekly
 * blood-pressure and blood-sugar task screens, today's reminders, the dashboard, its reminder
 * bubbles, its balloons and the weekly plan cards. Setup runs the app's delayed SDK setup and then
 * logs in a new user, so each test starts on a fresh account on ApiServer. Tests seed data
 * straight through HomeApi with blocking calls, open screens with Robolectric and wait on
 * asynchronous loads with ApiServer.idleUntil. The helper home opens the main screen once its
 * dashboard has loaded, and started reads the next screen it starts.
 */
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.View
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDrugRemindAdd
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.task.BloodPressureTaskActivity
import com.velbelor.doctors.ui.navhome.measuring.task.BloodSugarTaskActivity
import com.velbelor.doctors.utils.CommonUtils
import java.util.Date
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDetectionRemindAdd
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navhome.food.FoodRecommendActivity
import com.velbelor.doctors.ui.navhome.sports.SportsPlanActivity
import com.velbelor.doctors.ui.navhome.sports.SportsExerciseRecordListActivity
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        // The SDKs are set up on the Robolectric application before the login.
        com.velbelor.doctors.app.DelaySdkInit.initSdk(RuntimeEnvironment.getApplication())
        ApiServer.loginNewUser()
    }

    // H7: the ten-year risk table lists the server's levels with their names and ranges
    @Test
    fun tenYearRiskTable() {
        val activity = Robolectric.buildActivity(TenYearsCardiovascularDiseaseRiskActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_getriskConfig)
        // Three rows mean the server's levels have loaded and been laid out; row 1 is the middle
        // one.
        ApiServer.idleUntil { list.childCount == 3 }
        val row = list.getChildAt(1)
        assertEquals("中危", row.findViewById<TextView>(R.id.tv_ascvd_level_name).text.toString())
        assertEquals("10年心血管病风险 10%-20%", row.findViewById<TextView>(R.id.tv_ascvd_result).text.toString())
    }

    private val api get() = RxHttpUtils.createApi(HomeApi::class.java)

    // H5: this week's blood-pressure task lists today's reading and leads to measuring
    @Test
    fun bloodPressureTask() {
        // Stores 128 over 80 for now, with 70 in the slot that DataTab.addBps fills with 72.
        api.measureBpsAdd(RequestmeasureBps(80, "", "", 0, 0, 0, CommonUtils.getTime4(Date()), 70, 128, 0)).blockingFirst()
        val activity = Robolectric.buildActivity(BloodPressureTaskActivity::class.java,
            android.content.Intent().putExtra(BloodPressureTaskActivity.THISITEM, "14").putExtra(BloodPressureTaskActivity.LASTITEM, "-1")).setup().get()
        // THISITEM "14" is shown as it stands.
        assertEquals("14", activity.findViewById<TextView>(R.id.tv_compliance_rate).text.toString())
        val days = activity.findViewById<RecyclerView>(R.id.rcv_blood_pressure_task)
        ApiServer.idleUntil { days.childCount > 0 }
        // The last day row is today's, so it holds the reading just stored.
        assertEquals("128", days.getChildAt(days.childCount - 1).findViewById<TextView>(R.id.tv_sbp).text.toString())
        activity.findViewById<View>(R.id.btn_go_measure).performClick()
        assertEquals(ImportBloodPressureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // H6: this week's blood-sugar task lists today's reading
    @Test
    fun bloodSugarTask() {
        api.measureBgsAdd(RequestMeasureBgsAdd("", "", 0, 0, 0, CommonUtils.getTime4(Date()), 1, "空腹", "mmol/L", "6.1", "0")).blockingFirst()
        val activity = Robolectric.buildActivity(BloodSugarTaskActivity::class.java,
            android.content.Intent().putExtra(BloodSugarTaskActivity.THISITEM, "14").putExtra(BloodSugarTaskActivity.LASTITEM, "-5")).setup().get()
        // LASTITEM "-5" is shown as "5": the screen drops the sign.
        assertEquals("5", activity.findViewById<TextView>(R.id.tv_last_WeekBgsPercentage_data).text.toString())
        val days = activity.findViewById<RecyclerView>(R.id.rcv_blood_sugar)
        ApiServer.idleUntil { days.childCount > 0 }
        // The 6.1 fasting reading stored for now is read from the last row, today's.
        assertEquals("6.1", days.getChildAt(days.childCount - 1).findViewById<TextView>(R.id.tv_measure_value).text.toString())
    }

    // H8: today's drug reminder is listed and confirmed as taken from its dialog
    @Test
    fun todaysReminders() {
        // One drug reminder at 08:00, so the list of today's reminders must hold exactly one row.
        api.drugRemindAdd(RequestDrugRemindAdd(1, "1", "片", "1", "阿司匹林", 1, 0, 1, "08:00", 1, "", 1, 1, 1, 1)).blockingFirst()
        val activity = Robolectric.buildActivity(TodayRemindActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_today_remind)
        ApiServer.idleUntil { rows.childCount == 1 }
        // The title counts today's reminders: one row gives （1）.
        assertEquals("今日提醒（1）", activity.titleBar!!.title.toString())
        rows.getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_durg_remind_end).performClick()
        // Polls the server until the first entry of the completed list has whetherComplete 1.
        ApiServer.idleUntil { api.todayRemindPage().blockingFirst().data.completedList[0].whetherComplete == 1 }
    }

    /** The home tab of the main screen once the dashboard has loaded. */
    private fun home(intent: android.content.Intent? = null): MainActivity {
        // intent is null unless a test passes one that another screen started, as
        // weeklyPlanAfterTwoSportsSessions does.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get()
        // An empty compliance text means the dashboard has not loaded yet; any text ends the wait.
        ApiServer.idleUntil { main.findViewById<TextView>(R.id.tv_WeekBpsPercentage).text.isNotEmpty() }
        return main
    }

    private fun started(main: MainActivity): String? {
        // Peeking leaves the intent queued, and nextStartedActivity then takes it off, so each
        // call of started reads one start.
        ApiServer.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity.component!!.className
    }

    // H1: the dashboard shows the ten-year risk and this week's blood-pressure compliance
    @Test
    fun dashboard() {
        api.measureBpsAdd(RequestmeasureBps(80, "", "", 0, 0, 0, CommonUtils.getTime4(Date()), 70, 128, 0)).blockingFirst()
        // The expected values are read from the server before the screen opens, so the test does
        // not hard-code them.
        val data = api.newHomeList().blockingFirst().data
        val main = home()
        // thisWeekPercentage is compared as text, through toString.
        assertEquals(data.measurePercentageVo.bpsPercentageVO.thisWeekPercentage.toString(),
            main.findViewById<TextView>(R.id.tv_WeekBpsPercentage).text.toString())
        assertEquals(data.riskAssessmentVO.ascvdPercent, main.findViewById<TextView>(R.id.tv_disease_percentage_nums).text.toString())
    }

    // H2: a drug bubble opens the drug dialog, whose "taken" is recorded
    @Test
    fun drugTakenFromABubble() {
        api.drugRemindAdd(RequestDrugRemindAdd(1, "1", "片", "1", "阿司匹林", 1, 0, 1, "08:00", 1, "", 1, 1, 1, 1)).blockingFirst()
        val main = home()
        // item01 is the first reminder bubble, here the one drug reminder just added.
        main.findViewById<View>(R.id.ll_home_remind_alarm_clock_item01).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_durg_remind_end).performClick()
        ApiServer.idleUntil { api.todayRemindPage().blockingFirst().data.completedList[0].whetherComplete == 1 }
    }

    // H3: a blood-pressure measuring bubble opens the blood-pressure entry
    @Test
    fun measuringFromABubble() {
        // This is a measuring reminder instead of a drug one, so the same first bubble now opens
        // the blood-pressure entry.
        api.detectionRemindAdd(RequestDetectionRemindAdd(1, 1, 1, 0, 1, 1, "8:30", 1, "", 1, 1, 1, 1)).blockingFirst()
        val main = home()
        main.findViewById<View>(R.id.ll_home_remind_alarm_clock_item01).performClick()
        assertEquals(ImportBloodPressureActivity::class.java.name, started(main))
    }

    // H4: the two balloons open today's sports plan and food plan
    @Test
    fun plansFromTheBalloons() {
        val main = home()
        // Balloon 01 leads to the sports plan and balloon 02 to the food plan; started takes each
        // start in turn.
        main.findViewById<View>(R.id.ll_balloonList_01).performClick()
        assertEquals(SportsPlanActivity::class.java.name, started(main))
        main.findViewById<View>(R.id.ll_balloonList_02).performClick()
        assertEquals(FoodRecommendActivity::class.java.name, started(main))
    }

    // H1, H4: two sports sessions in a day, then "返回首页": Home shows one weekly-plan card per type, and the sports card leads to the sports plan
    @Test
    fun weeklyPlanAfterTwoSportsSessions() {
        // Two sessions are recorded on the same day through HomeApi.
        repeat(2) { api.exerciseRecordAdd(RequestExerciseRecordAdd(5.6, 80, 2, 1800, 2, 72, 70, 125)).blockingFirst() }
        val records = Robolectric.buildActivity(SportsExerciseRecordListActivity::class.java, android.content.Intent()
            .putExtra(SportsExerciseRecordListActivity.SPORTSNAME, "快走").putExtra(SportsExerciseRecordListActivity.SPORTSTIME, "")).setup().get()
        // The back-home button starts MainActivity, and that intent is passed to home.
        records.findViewById<View>(R.id.btn_back_home).performClick()
        val main = home(shadowOf(records).nextStartedActivity)
        val cards = main.findViewById<RecyclerView>(R.id.rcv_health_planList)
        ApiServer.idleUntil { cards.adapter?.itemCount == 5 }
        // each card fills the list's height: the sports card (type 3) is laid out once scrolled to
        cards.scrollToPosition(2)
        // Lays the list out at 1080 by 4000 after the scroll, so that a holder exists at position
        // 2; the returned row is not used.
        com.velbelor.doctors.ui.navdata.DataTab.row(cards, 0)
        val sports = cards.findViewHolderForAdapterPosition(2)!!.itemView
        // Card 2 is the sports plan, and its days field shows 5.
        assertEquals("运动方案", sports.findViewById<TextView>(R.id.tv_weeek_plan_name).text.toString())
        assertEquals("5", sports.findViewById<TextView>(R.id.tv_weeek_plan_days).text.toString())
        sports.performClick()
        assertEquals(SportsPlanActivity::class.java.name, started(main))
    }
}
