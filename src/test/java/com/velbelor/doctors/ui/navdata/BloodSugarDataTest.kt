/*
 * Checks the blood-sugar month list end to end: the counts of normal and abnormal readings, each
 * row's result label, adding causes to a high reading and deleting a low one. Readings are stored
 * through DataTab and rows are found by value rather than by order. Each asynchronous step is
 * awaited with ApiServer.idleUntil. The last check reads the month back from the server through
 * HomeApi, so it does not rest on the list alone.
 */
package com.velbelor.doctors.ui.navdata

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BloodSugarDataTest {

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    // T8: a month of blood-sugar readings with counts; the cause of a high reading is kept, a reading deleted
    @Test
    fun seeAnnotateAndDeleteMonthOfReadings() {
        ApiServer.loginNewUser()
        // All three are stored for today: 5.2 fasting (measuredId 1), 12.5 after a meal and 3.1
        // fasting. That gives one normal reading, one high and one low.
        DataTab.addBgs("5.2", 1)
        DataTab.addBgs("12.5", 2)
        DataTab.addBgs("3.1", 1)
        val page = DataTab.show(BloodsugarDataFragment())
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        ApiServer.idleUntil { DataTab.rowCount(list) == 3 }
        // Looks a reading up by value in the adapter, since the list order is not assumed;
        // indexOfFirst gives -1 if no row holds the value.
        fun position(value: Double) = page.adapter!!.data.indexOfFirst { it.measuredValue == value }
        assertEquals("正常：1 次", text(page.requireView(), R.id.tv_normalNum))
        assertEquals("非正常：2 次", text(page.requireView(), R.id.tv_abnormalNum))
        assertEquals("偏高", text(DataTab.row(list, position(12.5)), R.id.tv_measureResult))
        assertEquals("偏低", text(DataTab.row(list, position(3.1)), R.id.tv_measureResult))
        assertEquals("mmol/L 餐后2小时", text(DataTab.row(list, position(12.5)), R.id.tv_measuredUnit_measuredType))

        // The normal reading's sheet hides action 02, the one that opens the cause editor for the
        // high reading below.
        assertEquals(View.GONE, DataTab.actions(list, position(5.2)).findViewById<View>(R.id.cd_index_action_02).visibility)
        DataTab.actions(list, position(12.5)).findViewById<View>(R.id.cd_index_action_02).performClick()
        val editor = DataTab.dialogWith(R.id.btn_result_submit)
        assertEquals("偏高", text(editor.window!!.decorView, R.id.tv_measure_title))
        assertEquals("12.5", text(editor.window!!.decorView, R.id.tv_measure_result))
        assertEquals("餐后2小时", text(editor.window!!.decorView, R.id.tv_measure_name))
        val causes = editor.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
        // Waits for the four cause rows to load; the first two are then picked.
        ApiServer.idleUntil { DataTab.rowCount(causes) == 4 }
        DataTab.row(causes, 0).performClick()
        DataTab.row(causes, 1).performClick()
        editor.findViewById<TextView>(R.id.describe_text_et).text = "聚餐"
        editor.findViewById<View>(R.id.btn_result_submit).performClick()
        ApiServer.idleUntil { page.adapter!!.getItem(position(12.5)).otherResultInducement == "聚餐" }
        // The picked causes come back joined by a semicolon, and the row's inner list shows the
        // same two.
        assertEquals("饮食过量;运动不足", page.adapter!!.getItem(position(12.5)).resultInducementName)
        assertEquals(2, DataTab.rowCount(DataTab.row(list, position(12.5)).findViewById(R.id.rcv_resultInducementName)))

        DataTab.actions(list, position(3.1)).findViewById<View>(R.id.cd_index_action_03).performClick()
        DataTab.dialogWith(R.id.tv_ui_confirm).findViewById<View>(R.id.tv_ui_confirm).performClick()
        ApiServer.idleUntil { DataTab.rowCount(list) == 2 }
        // Asks the server for the current month's readings, with the month built from today's
        // date, to check that the delete reached it.
        val stored = RxHttpUtils.createApi(HomeApi::class.java).measureBgsData(CommonUtils.getTimeYm(Date()))
            .blockingFirst().data.measureBgsDataVOList
        // Sorted, so the check holds whatever order the server returns.
        assertEquals(listOf(12.5, 5.2), stored.map { it.measuredValue }.sortedDescending())
    }
}
