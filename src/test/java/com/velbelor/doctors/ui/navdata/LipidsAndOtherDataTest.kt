/*
 * Checks the blood-lipid month list and the per-type indicator pages: counts, result labels, the
 * colour of an abnormal value, and deleting down to an empty list. Each test stores readings
 * through DataTab, shows the page and waits on the row count. The shared delete helper opens a
 * row's action sheet, confirms the delete and waits until the given number of rows remain.
 */
package com.velbelor.doctors.ui.navdata

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LipidsAndOtherDataTest {

    @Before
    fun login() {
        ApiServer.loginNewUser()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun delete(list: RecyclerView, position: Int, left: Int) {
        val sheet = DataTab.actions(list, position)
        // The sheet hides action 02, which on a high blood-sugar reading opens the cause editor.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.cd_index_action_02).visibility)
        sheet.findViewById<View>(R.id.cd_index_action_03).performClick()
        DataTab.dialogWith(R.id.tv_ui_confirm).findViewById<View>(R.id.tv_ui_confirm).performClick()
        // left is the row count expected after the delete, so the wait ends only once the list has
        // refreshed.
        ApiServer.idleUntil { DataTab.rowCount(list) == left }
    }

    // T11: a month of lipid readings, each value coloured by its result; a reading deleted
    @Test
    fun seeAndDeleteLipids() {
        // The two readings differ only in total cholesterol, so only the 6.1 one counts as
        // abnormal.
        DataTab.addBfs("4.5", "1.2", "1.3", "2.6")
        DataTab.addBfs("6.1", "1.2", "1.3", "2.6")
        val page = DataTab.show(BloodlipidsDataFragment())
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        ApiServer.idleUntil { DataTab.rowCount(list) == 2 }
        assertEquals("非正常：1 次", text(page.requireView(), R.id.tv_abnormalNum))
        val high = page.adapter!!.data.indexOfFirst { it.chol == "6.1" }
        assertEquals("异常", text(DataTab.row(list, high), R.id.tv_measuredResult))
        // 0xFFF4A500 exceeds Int.MAX_VALUE and so is a Long literal in Kotlin. It is turned into
        // the signed ARGB Int that currentTextColor returns.
        assertEquals(0xFFF4A500.toInt(), DataTab.row(list, high).findViewById<TextView>(R.id.tv_chol).currentTextColor)
        delete(list, high, 1)
        assertEquals("4.5", page.adapter!!.getItem(0).chol)
        assertEquals(View.VISIBLE, list.visibility)
        // Deleting the last reading hides the list and shows the no-data layout.
        delete(list, 0, 0)
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.ic_measure_no_data_layout).visibility)
    }

    // T12: each indicator page lists only its own type; BMI says which way it is off; a reading deleted
    @Test
    fun seeAndDeleteOtherIndicators() {
        // Two BMI readings (type 8) and one of type 7 are stored; the type 8 page must list only
        // the first two.
        DataTab.addOther(8, "30.1", "kg/m²")
        DataTab.addOther(8, "17.2", "kg/m²")
        DataTab.addOther(7, "380", "μmol/L")
        val page = DataTab.show(OtherDataFragment.newInstance(8))
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        ApiServer.idleUntil { DataTab.rowCount(list) == 2 }
        val rows = (0..1).map { DataTab.row(list, it) }
        // Compared as a set of value and label pairs, since the row order is not assumed.
        assertEquals(setOf("30.1" to "超重", "17.2" to "偏瘦"),
            rows.map { text(it, R.id.tv_measuredValue) to text(it, R.id.tv_measuredResult) }.toSet())
        assertEquals("体质指数", text(rows[0], R.id.tv_measuredName))
        delete(list, 0, 1)

        // The type 7 page shows its single reading, which the BMI delete left alone.
        val uricAcid = DataTab.show(OtherDataFragment.newInstance(7))
        val uricList = uricAcid.requireView().findViewById<RecyclerView>(R.id.rv_list)
        ApiServer.idleUntil { DataTab.rowCount(uricList) == 1 }
        assertEquals("μmol/L", text(DataTab.row(uricList, 0), R.id.tv_measuredUnit))
        assertEquals("正常：1 次", text(uricAcid.requireView(), R.id.tv_normalNum))
    }
}
