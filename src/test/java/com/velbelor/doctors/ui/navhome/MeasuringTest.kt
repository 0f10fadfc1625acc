/*
 * Robolectric tests that seed measurement readings through HomeApi, open each measurement history
 * screen, and drive it by clicking rows and dialog buttons. Each test then checks either the
 * list's adapter or the readings the API returns. setUp logs in a new user before building the
 * client, so every count a test asserts rests only on the readings that test adds. Loads are
 * asynchronous, so each check waits with ApiServer.idleUntil on a condition rather than asserting
 * at once. The failed-pull tests seed eleven readings, wait for the first page of ten, and hand
 * the refresh layout to ApiServer.failedPullsEnd.
 */
package com.velbelor.doctors.ui.navhome

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.RxHttpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.CommonPage
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersAdd
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.measuring.LMeasueHistoryActivity
import com.velbelor.doctors.ui.navhome.measuring.MeasueHistoryActivity
import com.velbelor.doctors.ui.navhome.measuring.OtherMeasueHistoryActivity
import com.velbelor.doctors.ui.navhome.measuring.PMeasueHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeasuringTest {

    /**
     * Assigned in setUp, and used both to seed readings before a screen opens and to re-query the
     * stored readings afterwards.
     */
    private lateinit var api: HomeApi

    @Before
    fun setUp() {
        // Runs before the client is created and before any request, so every seed and every check
        // in a test goes out under the same freshly logged-in user.
        ApiServer.loginNewUser()
        api = RxHttpUtils.createApi(HomeApi::class.java)
    }

    /**
     * The list ids differ by screen: rv_other_measure_htstory on the blood-sugar and
     * other-measurement histories, rv_measure_htstory on the blood-pressure and blood-lipid ones.
     */
    private fun list(activity: android.app.Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /** Waits for the history's first page of ten rows, then pulls it offline; each pull must end. */
    private fun failedPullsEnd(activity: android.app.Activity, listId: Int, layoutId: Int) {
        // Callers seed eleven readings, so an item count of exactly 10 shows the first page has
        // arrived with one reading still unloaded when the pulls start.
        ApiServer.idleUntil { list(activity, listId).adapter!!.itemCount == 10 }
        ApiServer.failedPullsEnd(activity.findViewById(layoutId))
    }

    /** Opens the history of one other measurement as OtherMeasueHistoryActivity.start does. */
    private fun otherHistory(item: com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureListItem) =
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().let { host ->
            OtherMeasueHistoryActivity.start(host, item)
            // nextStartedActivity holds the intent that start fired from the host, so the screen
            // is built with exactly the extras start puts on it.
            Robolectric.buildActivity(OtherMeasueHistoryActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        }

    private fun clickInDialog(id: Int) {
        // getLatestDialog returns the most recently shown dialog, so this only reaches the dialog
        // opened by the click just before it.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }

    // R8: blood-sugar history lists the readings; a normal one is deleted after confirming
    @Test
    fun bloodSugarHistoryDeletesAReading() {
        // blockingFirst waits for the add to complete, so the reading is stored before the history
        // screen issues its first load.
        api.measureBgsAdd(RequestMeasureBgsAdd("", "", 0, 0, 0, "2026-12-01 08:00:00", 1, "空腹", "mmol/L", "5.6", "0")).blockingFirst()
        val activity = Robolectric.buildActivity(MeasueHistoryActivity::class.java).setup().get()
        val rows = list(activity, R.id.rv_other_measure_htstory)
        // Waits on childCount rather than itemCount because the row's view must be laid out before
        // its edit icon can be clicked.
        ApiServer.idleUntil { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.img_sumbit_edit_data).performClick()
        clickInDialog(R.id.tv_ui_confirm)
        ApiServer.idleUntil { rows.adapter!!.itemCount == 0 }
        // Checks the server side as well, since an empty adapter alone would not show the reading
        // was removed from storage.
        assertEquals(0, api.measureBgsPage(CommonPage(true, 1, 10, "")).blockingFirst().data.follow_list.size)
    }

    // R9: an abnormal blood-pressure reading gets its cause and a remark
    @Test
    fun bloodPressureHistoryAddsARemark() {
        // One reading, the only one for this user, so row 0 and follow_list[0] below both refer to
        // it.
        api.measureBpsAdd(RequestmeasureBps(100, "", "", 0, 0, 0, "2026-12-01 08:00:00", 80, 165, 0)).blockingFirst()
        val activity = Robolectric.buildActivity(PMeasueHistoryActivity::class.java).setup().get()
        val rows = list(activity, R.id.rv_measure_htstory)
        ApiServer.idleUntil { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.img_sumbit_edit_data).performClick()
        clickInDialog(R.id.tv_ui_confirm)
        // Taken after the confirm click, so this is the dialog that confirm opened, not the
        // confirm dialog itself.
        val dialog = ShadowDialog.getLatestDialog()
        val causes = dialog.findViewById<RecyclerView>(R.id.rcv_measure_result_other)
        // The cause list must have loaded before submitting; the wait is on its adapter, not on
        // the dialog showing.
        ApiServer.idleUntil { causes.adapter!!.itemCount > 0 }
        dialog.findViewById<EditText>(R.id.describe_text_et).setText("熬夜")
        dialog.findViewById<View>(R.id.btn_result_submit).performClick()
        // Polls the server until the stored result carries the typed remark; the test does not
        // check the remark on screen.
        ApiServer.idleUntil {
            api.measureBpsPage(CommonPage(true, 1, 10, "")).blockingFirst().data.follow_list[0].measureBpResultsVO.otherResultInducement == "熬夜"
        }
    }

    // R10: blood-lipid history pages ten rows at a time and loads the rest on pulling up
    @Test
    fun bloodLipidHistoryLoadsTheNextPage() {
        // Eleven readings on distinct days, one more than a ten-row page, so exactly one reading
        // is left for the next page.
        for (day in 1..11) {
            api.measureBfsAdd(RequestMeasureBfsAdd("4.5", "", "", 0, 0, "1.2", 0, "2.6", String.format("2026-11-%02d 08:00:00", day), "mmol", "1.1", 0, 1)).blockingFirst()
        }
        val activity = Robolectric.buildActivity(LMeasueHistoryActivity::class.java).setup().get()
        val rows = list(activity, R.id.rv_measure_htstory)
        ApiServer.idleUntil { rows.adapter!!.itemCount == 10 }
        // Calls onLoadMore directly with the refresh layout instead of simulating a pull-up
        // gesture on it.
        activity.onLoadMore(activity.findViewById<SmartRefreshLayout>(R.id.rl_lm_measue_history_refresh))
        // A count of 11 rather than 1 shows the second page was appended to the first instead of
        // replacing it.
        ApiServer.idleUntil { rows.adapter!!.itemCount == 11 }
    }

    // R10: a pull that fails to load ends instead of spinning on
    @Test
    fun bloodLipidHistoryEndsAFailedPull() {
        for (day in 1..11) {
            api.measureBfsAdd(RequestMeasureBfsAdd("4.5", "", "", 0, 0, "1.2", 0, "2.6", String.format("2026-11-%02d 08:00:00", day), "mmol", "1.1", 0, 1)).blockingFirst()
        }
        val activity = Robolectric.buildActivity(LMeasueHistoryActivity::class.java).setup().get()
        failedPullsEnd(activity, R.id.rv_measure_htstory, R.id.rl_lm_measue_history_refresh)
    }

    // R8: a blood-sugar pull that fails to load ends instead of spinning on
    @Test
    fun bloodSugarHistoryEndsAFailedPull() {
        for (day in 1..11) {
            api.measureBgsAdd(RequestMeasureBgsAdd("", "", 0, 0, 0, String.format("2026-11-%02d 08:00:00", day), 1, "空腹", "mmol/L", "5.6", "0")).blockingFirst()
        }
        val activity = Robolectric.buildActivity(MeasueHistoryActivity::class.java).setup().get()
        failedPullsEnd(activity, R.id.rv_other_measure_htstory, R.id.rl_measue_history_refresh)
    }

    // R9: a blood-pressure pull that fails to load ends instead of spinning on
    @Test
    fun bloodPressureHistoryEndsAFailedPull() {
        for (day in 1..11) {
            api.measureBpsAdd(RequestmeasureBps(100, "", "", 0, 0, 0, String.format("2026-11-%02d 08:00:00", day), 80, 165, 0)).blockingFirst()
        }
        val activity = Robolectric.buildActivity(PMeasueHistoryActivity::class.java).setup().get()
        failedPullsEnd(activity, R.id.rv_measure_htstory, R.id.rl_p_measue_history_refresh)
    }

    // R11: an other-measurement pull that fails to load ends instead of spinning on
    @Test
    fun otherHistoryEndsAFailedPull() {
        for (day in 1..11) {
            // All eleven readings share measuredType 4, the type whose home entry is picked below.
            api.measureOthersAdd(RequestMeasureOthersAdd("", "", 0, 0, 0, String.format("2026-11-%02d 08:00:00", day), 4, "%", "6.5", 0, 0)).blockingFirst()
        }
        // The history is opened from the home list's own entry for type 4, so the screen gets the
        // same item a tap on the home page would pass.
        val item = api.homeOtherMeasureList().blockingFirst().data.first { it.measuredType == 4 }
        val activity = otherHistory(item)
        failedPullsEnd(activity, R.id.rv_other_measure_htstory, R.id.rl_other_measue_history_refresh)
    }

    // R11: the other-measurement history shows only the readings of its type
    @Test
    fun otherHistoryShowsOneType() {
        api.measureOthersAdd(RequestMeasureOthersAdd("", "", 0, 0, 0, "2026-12-01 08:00:00", 4, "%", "6.5", 0, 0)).blockingFirst()
        // A second reading of another measuredType, which the type-4 history must leave out.
        api.measureOthersAdd(RequestMeasureOthersAdd("", "", 0, 0, 0, "2026-12-01 09:00:00", 8, "kg", "60", 0, 0)).blockingFirst()
        val item = api.homeOtherMeasureList().blockingFirst().data.first { it.measuredType == 4 }
        val activity = otherHistory(item)
        val rows = list(activity, R.id.rv_other_measure_htstory)
        ApiServer.idleUntil { rows.adapter!!.itemCount == 1 }
        // Both the adapter count and the laid-out rows must settle at one.
        ApiServer.idleUntil { rows.childCount == 1 }
        // The title is the picked entry's measuredName followed by a fixed suffix.
        assertEquals(item.measuredName + "测量记录", activity.titleBar!!.title.toString())
    }
}
