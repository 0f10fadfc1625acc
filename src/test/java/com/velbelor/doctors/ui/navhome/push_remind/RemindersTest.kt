/*
 * Covers the drug and measuring reminder screens: adding a reminder through the form's wheel
 * pickers, the checks the form runs before sending, picking a drug from the library, editing and
 * deleting from a list row, and pulls on the lists that fail. Tests reach the forms through their
 * list screens. startedFrom takes the started intent, and the next activity is built from it,
 * since Robolectric only records started activities. Wheel pickers are driven by pick(), which
 * finds the newest picker on the content view, and chooseTimes() chains two of them. Results are
 * checked by reading the reminder pages straight from HomeApi with blocking calls.
 */
package com.velbelor.doctors.ui.navhome.push_remind

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.contrarywind.view.SWheelView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDetectionRemindAdd
import com.velbelor.doctors.http.rxhttp.request.navhealth.remind.RequestDrugRemindAdd
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.AddRemindDrugActivity
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.LibDrugActivity
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.RemindDrugActivity
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.AddMonitorMindActivity
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.MonitorMindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    private fun api() = RxHttpUtils.createApi(HomeApi::class.java)
    /**
     * Both helpers read with CommonPage2(1, 10); the failed-pull tests add eleven reminders and
     * wait for ten rows on screen.
     */
    private fun drugReminders() = api().drugRemindPage(CommonPage2(1, 10)).blockingFirst().data.follow_list
    private fun measureReminders() = api().detectionRemindPage(CommonPage2(1, 10)).blockingFirst().data.follow_list

    private fun RecyclerView.row(position: Int): View {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        measure(0, 0); layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /** Turns the wheels of the picker shown last and presses its submit button. */
    private fun Activity.pick(vararg rows: Int) {
        // The picker is expected to be the last child of the activity's content view, so taking
        // the final child takes the newest picker.
        val content = findViewById<ViewGroup>(android.R.id.content)
        val picker = content.getChildAt(content.childCount - 1) as ViewGroup
        val wheels = mutableListOf<SWheelView>()
        // Wheels are collected depth-first in child order, so rows[i] turns the i-th wheel in that
        // order; passing more rows than there are wheels throws IndexOutOfBoundsException.
        fun collect(v: View) {
            if (v is SWheelView) wheels.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(picker)
        // Example: pick(8, 2) sets the first wheel to row 8 and the second to row 2, the choice
        // the tests later expect to read back as "8:30".
        rows.forEachIndexed { i, row -> wheels[i].setCurrentItem(row) }
        picker.findViewById<View>(R.id.tvSubmit).performClick()
    }

    /** Chooses one time a day at 8:30. */
    private fun Activity.chooseTimes(countBar: Int) {
        // The count bar opens a wheel, and row 0 is taken; the first time row that then appears is
        // opened and set with a second picker.
        findViewById<View>(countBar).performClick()
        pick(0)
        list(R.id.rcv_add_more_drug_time).row(0).performClick()
        pick(8, 2)
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call takes the next
     * start; the class check fails the test early when a click opened something else.
     */
    private fun startedFrom(activity: Activity, type: Class<*>) = shadowOf(activity).nextStartedActivity.also {
        assertEquals(type.name, it.component!!.className)
    }

    private fun addDrugReminder(): AddRemindDrugActivity {
        val list = Robolectric.buildActivity(RemindDrugActivity::class.java).setup().get()
        list.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        // The form is built from the intent the list's add button started, so it gets whatever
        // extras the list put there.
        return Robolectric.buildActivity(AddRemindDrugActivity::class.java, startedFrom(list, AddRemindDrugActivity::class.java)).setup().get()
    }

    // D2: a drug with its dose, one time a day, every day; saved, then the list opens
    @Test
    fun addsADrugReminder() {
        val add = addDrugReminder()
        // Row 0 is the drug row the form starts with, and the name, dose, library and delete
        // buttons used by the tests all live inside it.
        val row = add.list(R.id.rcv_add_more_drug_type_name).row(0)
        row.findViewById<TextView>(R.id.et_drug_name).text = "二甲双胍片"
        row.findViewById<View>(R.id.sb_add_drug_dose_nums).performClick()
        // These dose wheel rows are expected to save as the dosage of 1.5 asserted below.
        add.pick(1, 2, 1)
        add.chooseTimes(R.id.sb_add_remind_drug_nums)
        // Row 0 of the date list is the entry the test expects to cover every day, checked through
        // saved.sun being 1.
        add.list(R.id.rcv_add_remind_date).row(0).performClick()
        add.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        ApiServer.idleUntil { drugReminders().isNotEmpty() }
        val saved = drugReminders()[0]
        assertEquals(listOf("8:30"), saved.time)
        assertEquals(1, saved.sun)
        assertEquals(1.5, saved.drugRemindSublistVOList[0].dosage, 0.0)
        // The safe calls let the wait run while nothing has started yet, and it ends once the form
        // has opened the drug reminder list.
        ApiServer.idleUntil { shadowOf(add).nextStartedActivity?.component?.className == RemindDrugActivity::class.java.name }
    }

    // the add form asks for a drug name, then for each time, before sending
    @Test
    fun addDrugAsksForNameAndTime() {
        val add = addDrugReminder()
        // The first submit comes before any field is filled, so the name check is the one that
        // fires.
        add.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        assertEquals("药品名称不能为空", ShadowToast.getTextOfLatestToast())
        val row = add.list(R.id.rcv_add_more_drug_type_name).row(0)
        row.findViewById<TextView>(R.id.et_drug_name).text = "二甲双胍片"
        row.findViewById<View>(R.id.sb_add_drug_dose_nums).performClick()
        add.pick(1, 0, 1)
        // A count is chosen but no time row is set, which leaves the time check as the one to
        // fail.
        add.findViewById<View>(R.id.sb_add_remind_drug_nums).performClick()
        add.pick(1)
        add.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        assertEquals("服药时间不能为空", ShadowToast.getTextOfLatestToast())
        // Neither refused submit may reach the server, so the reminder page stays empty.
        assertTrue(drugReminders().isEmpty())
    }

    // with every drug row deleted, submitting asks for a drug name instead of sending
    @Test
    fun addDrugWithoutRowsAsksForName() {
        val add = addDrugReminder()
        // Deleting the only drug row needs the confirm dialog; after it the form has no drug rows,
        // while times and days are filled as usual.
        add.list(R.id.rcv_add_more_drug_type_name).row(0).findViewById<View>(R.id.tv_del_type_name).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
        add.chooseTimes(R.id.sb_add_remind_drug_nums)
        add.list(R.id.rcv_add_remind_date).row(0).performClick()
        add.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        assertEquals("药品名称不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(drugReminders().isEmpty())
    }

    // D3: the drug library lists drug types; a tapped drug fills the row that opened it
    @Test
    fun picksADrugFromTheLibrary() {
        val add = addDrugReminder()
        add.list(R.id.rcv_add_more_drug_type_name).row(0).findViewById<View>(R.id.tv_show_lib_drug).performClick()
        // nextStartedActivityForResult keeps the request code with the intent, which receiveResult
        // needs to route the library's answer back.
        val forResult = shadowOf(add).nextStartedActivityForResult
        val lib = Robolectric.buildActivity(LibDrugActivity::class.java, forResult.intent).setup().get()
        // The library is expected to show three drug type rows once loaded.
        ApiServer.idleUntil { (lib.list(R.id.rcv_lib_drug).adapter?.itemCount ?: 0) == 3 }
        // Each type row holds a nested list of drugs; tapping the first drug of type row 1 is
        // expected to finish the library with a result.
        lib.list(R.id.rcv_lib_drug).row(1).findViewById<RecyclerView>(R.id.rcv_item_drug_name).row(0).performClick()
        assertTrue(lib.isFinishing)
        // The library's result code and intent are passed back to the form by hand, and idling the
        // looper lets the form rebind its row before the name is read.
        shadowOf(add).receiveResult(forResult.intent, shadowOf(lib).resultCode, shadowOf(lib).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("二甲双胍片", add.list(R.id.rcv_add_more_drug_type_name).row(0).findViewById<TextView>(R.id.et_drug_name).text.toString())
    }

    // D1, D4: the reminder is listed; it is edited from its row, then deleted
    @Test
    fun listsEditsAndDeletesADrugReminder() {
        // The whole add test runs first as a setup step, leaving one saved drug reminder for the
        // list to show.
        addsADrugReminder()
        val list = Robolectric.buildActivity(RemindDrugActivity::class.java).setup().get()
        ApiServer.idleUntil { list.list(R.id.rcv_drug_mind).adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_yes_remind_druglist).visibility)
        list.list(R.id.rcv_drug_mind).row(0).findViewById<View>(R.id.tv_remind_drug_edit).performClick()
        val intent = startedFrom(list, AddRemindDrugActivity::class.java)
        val edit = Robolectric.buildActivity(AddRemindDrugActivity::class.java, intent).setup().get()
        // A form opened from a list row is expected to show the delete button.
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.btn_del_monitor).visibility)
        edit.list(R.id.rcv_add_more_drug_time).row(0).performClick()
        // Setting the first time row to 12 and 0 is expected to save as "12:00", which the wait
        // below checks on the server.
        edit.pick(12, 0)
        edit.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        ApiServer.idleUntil { drugReminders()[0].time == listOf("12:00") }
        // A new form is built from the same edit intent for the delete step, and its delete goes
        // through a confirm dialog.
        val delete = Robolectric.buildActivity(edit.javaClass, intent).setup().get()
        delete.findViewById<View>(R.id.btn_del_monitor).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
        ApiServer.idleUntil { drugReminders().isEmpty() }
    }

    // a pull on the drug list that fails to load ends instead of spinning on
    @Test
    fun drugListEndsAFailedPull() {
        // Eleven reminders are added straight through the API, one more than the ten rows the list
        // is then expected to show.
        for (i in 1..11) {
            api().drugRemindAdd(RequestDrugRemindAdd(1, "1", "片", "1", "阿司匹林", 1, 0, 1, "08:00", 1, "", 1, 1, 1, 1)).blockingFirst()
        }
        val list = Robolectric.buildActivity(RemindDrugActivity::class.java).setup().get()
        ApiServer.idleUntil { list.list(R.id.rcv_drug_mind).adapter!!.itemCount == 10 }
        ApiServer.failedPullsEnd(list.findViewById<SmartRefreshLayout>(R.id.rl_refresh))
    }

    // a refresh of the drug library that fails to load ends instead of spinning on
    @Test
    fun drugLibraryEndsAFailedRefresh() {
        // The library reads "pos" from its intent, which here is given 0 directly instead of
        // coming from a form row.
        val lib = Robolectric.buildActivity(LibDrugActivity::class.java, Intent().putExtra("pos", 0)).setup().get()
        ApiServer.idleUntil { (lib.list(R.id.rcv_lib_drug).adapter?.itemCount ?: 0) == 3 }
        ApiServer.failedPullsEnd(lib.findViewById<SmartRefreshLayout>(R.id.rl_refresh), loadMore = false)
    }

    private fun addMeasureReminder(type: Int): AddMonitorMindActivity {
        val list = Robolectric.buildActivity(MonitorMindActivity::class.java).setup().get()
        list.findViewById<View>(R.id.btn_add_monitor).performClick()
        // The add button's own intent is taken, checked and dropped; AddMonitorMindActivity.start
        // then queues a second intent carrying type, and that one builds the form.
        startedFrom(list, AddMonitorMindActivity::class.java)
        AddMonitorMindActivity.start(list, type)
        return Robolectric.buildActivity(AddMonitorMindActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }


    // D6: opened for blood sugar, the form sends blood sugar
    @Test
    fun addsABloodSugarReminder() {
        val add = addMeasureReminder(2)
        // Opened with type 2, the form is expected to have rb1 checked, and the saved remindType
        // is then checked as 2.
        assertTrue(add.findViewById<RadioButton>(R.id.rb1).isChecked)
        // Only the times are set, while the days rely on the form's preset.
        add.chooseTimes(R.id.tv_add_monitor_drug_nums)
        // the measuring form starts with every day ticked
        add.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        ApiServer.idleUntil { measureReminders().isNotEmpty() }
        assertEquals(2, measureReminders()[0].remindType)
        assertEquals(listOf("8:30"), measureReminders()[0].time)
    }

    // the measuring form asks for the times before sending
    @Test
    fun addMeasureAsksForTimes() {
        val add = addMeasureReminder(1)
        // Submitting with no times is refused with a toast, and nothing reaches the server.
        add.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        assertEquals("请选择每天测量次数与测量时间", ShadowToast.getTextOfLatestToast())
        assertTrue(measureReminders().isEmpty())
    }

    // D5, D7: a blood-sugar reminder is listed; it is edited to blood pressure from its row, then deleted
    @Test
    fun listsEditsAndDeletesAMeasureReminder() {
        // The reminder is seeded straight through the API so the test starts from the list; its
        // row opens the form with rb1 checked, like the type-2 form above.
        api().detectionRemindAdd(RequestDetectionRemindAdd(1, 1, 1, 0, 1, 2, "8:30", 1, "", 1, 1, 1, 1)).blockingFirst()
        val list = Robolectric.buildActivity(MonitorMindActivity::class.java).setup().get()
        ApiServer.idleUntil { list.list(R.id.rcv_monitor_mind).adapter!!.itemCount == 1 }
        list.list(R.id.rcv_monitor_mind).row(0).findViewById<View>(R.id.tv_drugremind_edit).performClick()
        val intent = startedFrom(list, AddMonitorMindActivity::class.java)
        val edit = Robolectric.buildActivity(AddMonitorMindActivity::class.java, intent).setup().get()
        assertTrue(edit.findViewById<RadioButton>(R.id.rb1).isChecked)
        // Checking rb0 changes the type, and the wait expects the server's remindType to become 1.
        edit.findViewById<RadioButton>(R.id.rb0).performClick()
        edit.findViewById<View>(R.id.btn_add_remind_drug).performClick()
        ApiServer.idleUntil { measureReminders()[0].remindType == 1 }
        val delete = Robolectric.buildActivity(edit.javaClass, intent).setup().get()
        delete.findViewById<View>(R.id.btn_del_monitor).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
        ApiServer.idleUntil { measureReminders().isEmpty() }
    }

    // a pull on the measuring list that fails to load ends instead of spinning on
    @Test
    fun measureListEndsAFailedPull() {
        for (i in 1..11) {
            api().detectionRemindAdd(RequestDetectionRemindAdd(1, 1, 1, 0, 1, 2, "8:30", 1, "", 1, 1, 1, 1)).blockingFirst()
        }
        val list = Robolectric.buildActivity(MonitorMindActivity::class.java).setup().get()
        ApiServer.idleUntil { list.list(R.id.rcv_monitor_mind).adapter!!.itemCount == 10 }
        ApiServer.failedPullsEnd(list.findViewById<SmartRefreshLayout>(R.id.rl_refresh))
    }
}
