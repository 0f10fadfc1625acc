/*
 * Tests BloodPressureDataFragment, the data tab's blood-pressure list, against readings a new user
 * stores on the test server. Before each test three readings are added for this month and one a
 * year back, the fragment is shown through DataTab, and the test waits until the list holds the
 * three current rows. The tests then check the counts and labels, a month switch made by dragging
 * the year wheel, the cause editor for an abnormal reading, deleting a reading, and asking the
 * doctor. Several of them confirm the server's state by calling HomeApi directly.
 */
package com.velbelor.doctors.ui.navdata

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.contrarywind.view.SWheelView
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BloodPressureDataTest {

    private lateinit var page: BloodPressureDataFragment
    private lateinit var list: RecyclerView

    @Before
    fun showThisMonth() {
        ApiServer.loginNewUser()
        // Of this month's readings the test expects 120/80 to count as normal and 150/95 and 85/55
        // as abnormal, giving one normal and two abnormal.
        DataTab.addBps(120, 80)
        DataTab.addBps(150, 95)
        DataTab.addBps(85, 55)
        // Dated a year back, so it stays out of this month's list and only shows after the month
        // switch.
        DataTab.addBps(130, 85, measuredAt = DataTab.aYearAgo())
        page = DataTab.show(BloodPressureDataFragment())
        list = page.requireView().findViewById(R.id.rv_list)
        // Three rows means the year-old reading was filtered out and every current reading has
        // loaded.
        ApiServer.idleUntil { DataTab.rowCount(list) == 3 }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Finds a reading by its systolic value, which differs for each reading added in setUp;
     * returns -1 when no reading has that value.
     */
    private fun position(sbp: Int) = page.adapter!!.data.indexOfFirst { it.sbp == sbp }

    // T2: this month's readings, their counts and which way each one is off
    @Test
    fun monthOfReadingsWithCounts() {
        assertEquals("正常：1 次", text(page.requireView(), R.id.tv_normalNum))
        assertEquals("非正常：2 次", text(page.requireView(), R.id.tv_abnormalNum))
        assertEquals("偏高", text(DataTab.row(list, position(150)), R.id.tv_measureResult))
        assertEquals("偏低", text(DataTab.row(list, position(85)), R.id.tv_measureResult))
        // A normal row hides its result label instead of showing text.
        assertEquals(View.GONE, DataTab.row(list, position(120)).findViewById<View>(R.id.tv_measureResult).visibility)
        // The header shows the current month in the same format the picker sets.
        assertEquals(CommonUtils.getTimeText(CommonUtils.getTime(Date())), text(page.requireView(), R.id.tv_select_time))
    }

    // the month picker switches the list to the month picked (here the same month a year ago)
    @Test
    fun monthSwitch() {
        // Opens the month picker, which is added to the activity's content view rather than to the
        // fragment.
        page.requireView().findViewById<View>(R.id.tv_select_time).performClick()
        val content = page.requireActivity().findViewById<View>(android.R.id.content)
        // Searches the picker's wheel container depth-first and takes the first SWheelView it
        // finds.
        val year = content.findViewById<View>(R.id.stubs_picker_wheels).let { firstWheel(it) }
        // The drag distance is 17 times the display's scaledDensity times 2.4; with a
        // scaledDensity of 1 that is 40.8 px, which moves the wheel down by one row to the
        // previous year.
        val row = 17 * year.resources.displayMetrics.scaledDensity * 2.4f
        val t = SystemClock.uptimeMillis()
        // Down, move and up events at the same x, spread over two seconds so the gesture is read
        // as a slow drag rather than a fling.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10f, 100f + row, 0))
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10f, 100f + row, 0))
        // Confirms the picked month, which reloads the list for that month.
        content.findViewById<View>(R.id.btnSumbit).performClick()

        // Only the reading from a year back lies in that month.
        ApiServer.idleUntil { DataTab.rowCount(list) == 1 }
        assertEquals(130, page.adapter!!.getItem(0).sbp)
        assertEquals(CommonUtils.getTimeText(DataTab.aYearAgo()), text(page.requireView(), R.id.tv_select_time))
        assertEquals("正常：1 次", text(page.requireView(), R.id.tv_normalNum))
    }

    /**
     * Non-wheel leaf views fail the cast to ViewGroup, and runCatching skips them. first() throws
     * if the tree contains no wheel at all.
     */
    private fun firstWheel(view: View): SWheelView =
        if (view is SWheelView) view else (0 until (view as android.view.ViewGroup).childCount)
            .mapNotNull { runCatching { firstWheel(view.getChildAt(it)) }.getOrNull() }.first()

    // T5: only an abnormal reading offers the cause editor; the picked causes and the note (50 characters at most)
    // are kept and shown on the row
    @Test
    fun causeOfAbnormalReading() {
        // A normal reading's action sheet hides the cause entry; cancel closes the sheet before
        // the next one opens.
        val normal = DataTab.actions(list, position(120))
        assertEquals(View.GONE, normal.findViewById<View>(R.id.cd_index_action_02).visibility)
        normal.findViewById<View>(R.id.btn_result_cancel).performClick()

        val sheet = DataTab.actions(list, position(150))
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.cd_index_action_02).visibility)
        sheet.findViewById<View>(R.id.cd_index_action_02).performClick()
        // Finds the shown dialog that contains the submit button.
        val editor = DataTab.dialogWith(R.id.btn_result_submit)
        assertEquals("偏高", text(editor.window!!.decorView, R.id.tv_measure_title))
        assertEquals("150", text(editor.window!!.decorView, R.id.tv_level_sbp))
        val causes = editor.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
        // Waits for the four cause options, which load asynchronously.
        ApiServer.idleUntil { DataTab.rowCount(causes) == 4 }
        // Picks the first and third options, whose names the test expects joined by ";" on the row
        // and on the server.
        DataTab.row(causes, 0).performClick()
        DataTab.row(causes, 2).performClick()
        val note = editor.findViewById<EditText>(R.id.describe_text_et)
        // Appends 51 characters one at a time with the cursor at the end; the field stops at 50,
        // so the last one is refused.
        repeat(51) {
            note.setSelection(note.length())
            note.text.append("头")
        }
        assertEquals(50, note.length())
        // Replaces the full-length note with a short one before submitting.
        note.setText("晚饭后")
        editor.findViewById<View>(R.id.btn_result_submit).performClick()

        // Waits until the adapter's item carries the submitted note, which shows the list was
        // refreshed after the save.
        ApiServer.idleUntil { page.adapter!!.getItem(position(150)).otherResultInducement == "晚饭后" }
        assertEquals("情绪激动;忘记服药", page.adapter!!.getItem(position(150)).resultInducementName)
        val row = DataTab.row(list, position(150))
        assertEquals("晚饭后", text(row, R.id.tv_otherResultInducement))
        // The row shows one entry for each picked cause.
        assertEquals(2, DataTab.rowCount(row.findViewById(R.id.rcv_resultInducementName)))
        // Reads this month's readings from the server, bypassing the fragment, to confirm the
        // causes were stored.
        val stored = RxHttpUtils.createApi(HomeApi::class.java).measureBpsData(CommonUtils.getTimeYm(Date()))
            .blockingFirst().data.measureBpsDataVOList.first { it.sbp == 150 }
        assertEquals("情绪激动;忘记服药", stored.resultInducementName)
    }

    // T6: a confirmed delete removes the reading here and on the server
    @Test
    fun deleteReading() {
        // Opens the delete action for 85/55, then confirms it in the dialog that follows.
        DataTab.actions(list, position(85)).findViewById<View>(R.id.cd_index_action_03).performClick()
        DataTab.dialogWith(R.id.tv_ui_confirm).findViewById<View>(R.id.tv_ui_confirm).performClick()
        ApiServer.idleUntil { DataTab.rowCount(list) == 2 }
        // The adapter no longer holds a reading with that value.
        assertEquals(-1, position(85))
        // The server also holds only two readings for this month.
        assertEquals(2, RxHttpUtils.createApi(HomeApi::class.java).measureBpsData(CommonUtils.getTimeYm(Date()))
            .blockingFirst().data.measureBpsDataVOList.size)
    }

    // T7: asking the doctor about a reading opens the question screen with the reading filled in
    @Test
    fun askDoctorAboutReading() {
        // Grants the storage and audio permissions before the ask action is used.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        // Captured before the screen opens, so its measuredTime can go into the expected text.
        val reading = page.adapter!!.getItem(position(150))
        // The ask action passes the reading's time and values to DoctorQActivity as the TIPSTEXT
        // extra.
        DataTab.actions(list, position(150)).findViewById<View>(R.id.cd_index_action_01).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DoctorQActivity::class.java.name, intent.component!!.className)
        assertEquals("测量类型：血压，测量时间:${reading.measuredTime}，测量结果:150/95mmHg 72bmp。",
            intent.getStringExtra(DoctorQActivity.TIPSTEXT))
    }
}
