package com.velbelor.doctors.ui.navreading

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.food.MeatFoodDetailActivity
import com.velbelor.doctors.ui.navreading.activity.FoodWareRoomListActivity
import com.velbelor.doctors.ui.search.food_search.FoodSearchActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FoodLibraryTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** Taps a food of the list and waits for its nutrition detail to show this energy. */
    private fun opensTheFood(activity: Activity, list: RecyclerView, energy: String) {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MeatFoodDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(MeatFoodDetailActivity::class.java, intent).setup().get()
        ApiServer.idleUntil { detail.findViewById<TextView>(R.id.tv_food_reliang).text.toString() == energy }
    }

    /** Opens the foods of category 1 as the food library's category tap does. */
    private fun grainsAndTubers(): FoodWareRoomListActivity {
        val host = Robolectric.setupActivity(Activity::class.java)
        FoodWareRoomListActivity.start(host, 1, "谷薯类")
        return Robolectric.buildActivity(FoodWareRoomListActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().visible().get()
    }

    // G6: the foods of one category, and a tap opens the dish detail
    @Test
    fun foodsOfOneCategoryOpenTheDish() {
        val activity = grainsAndTubers()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_food_ware_list)
        ApiServer.idleUntil { list.count() == 3 }
        opensTheFood(activity, list, "116千卡")
    }

    // G6: a pull of the foods of one category that fails to load ends instead of spinning on
    @Test
    fun foodsOfOneCategoryEndAFailedPull() {
        val activity = grainsAndTubers()
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_food_ware_list).count() == 3 }
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh), loadMore = false)
    }

    // G7: a search lists the foods, a found food opens its detail, the search is kept in the history; the delete button clears it
    @Test
    fun searchKeepsAndClearsTheHistory() {
        var activity = Robolectric.buildActivity(FoodSearchActivity::class.java).setup().get()
        activity.findViewById<SearchView>(R.id.search_view).setQuery("燕麦", true)
        val results = activity.findViewById<RecyclerView>(R.id.rcv_doctos_list)
        ApiServer.idleUntil { results.count() == 1 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_rcv_doctors_list).visibility)
        assertEquals(listOf("燕麦"), SharedPre.getList("casesearchKeyWords", String::class.java))
        opensTheFood(activity, results, "367千卡")

        activity = Robolectric.buildActivity(FoodSearchActivity::class.java).setup().get()
        val history = activity.findViewById<RecyclerView>(R.id.rcv_history)
        assertEquals(1, history.count())
        activity.findViewById<View>(R.id.img_delete_keys_word).performClick()
        assertEquals(0, history.count())
        assertEquals("", SharedPre.getString("casesearchKeyWords", "x"))
    }

    // G7: a pull of the search results that fails to load ends instead of spinning on
    @Test
    fun foodSearchEndsAFailedPull() {
        val activity = Robolectric.buildActivity(FoodSearchActivity::class.java).setup().get()
        activity.findViewById<SearchView>(R.id.search_view).setQuery("燕麦", true)
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_doctos_list).count() == 1 }
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh), loadMore = false)
    }
}
