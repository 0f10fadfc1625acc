package com.velbelor.doctors.ui.navreading

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navme.MeTestSupport
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.navreading.fragment.FoodWareRoomFragment
import com.velbelor.doctors.ui.search.case_search.CaseSearchActivity
import com.velbelor.doctors.ui.navreading.activity.FoodWareRoomListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun RecyclerView.clickRow(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 1920)
        getChildAt(position).performClick()
    }

    /** The reading tab of the main screen, as the bottom bar opens it. */
    private fun readingTab() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", 2)).setup().visible().get()

    // G1 + G3: the disease-knowledge articles are listed; a tap opens the article in BrowserActivity
    @Test
    fun articlesListAndOpen() {
        val activity = readingTab()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sickness_reading)
        MeTestSupport.row(list, 0).performClick()
        ApiServer.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(BrowserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // G1: a pull of the article list that fails to load ends instead of spinning on
    @Test
    fun articlesEndAFailedPull() {
        val activity = readingTab()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sickness_reading)
        ApiServer.idleUntil { list.count() > 0 }
        ApiServer.failedPullsEnd(list.parent as SmartRefreshLayout, loadMore = false)
    }

    // G2: the category popup filters the list by the picked category
    @Test
    fun filterByCategory() {
        val activity = readingTab()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sickness_reading)
        ApiServer.idleUntil { list.count() > 0 }
        val all = list.count()
        var rows: LinearLayout? = null
        // the popup lists the categories once their dictionary has arrived
        ApiServer.idleUntil {
            activity.findViewById<View>(R.id.tv_all_type_article).performClick()
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            rows = (popup.contentView as ViewGroup).getChildAt(0) as LinearLayout
            (rows!!.childCount > 1).also { if (!it) popup.dismiss() }
        }
        rows!!.getChildAt(1).performClick()
        ApiServer.idleUntil { list.count() in 1 until all }
    }

    // G4: a search lists the matching articles
    @Test
    fun searchArticles() {
        val activity = Robolectric.buildActivity(CaseSearchActivity::class.java).setup().get()
        activity.findViewById<SearchView>(R.id.search_view).setQuery("高血压", true)
        val results = activity.findViewById<RecyclerView>(R.id.rcv_doctos_list)
        ApiServer.idleUntil { results.count() > 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_rcv_doctors_list).visibility)
    }

    // G4: a pull of the search results that fails to load ends instead of spinning on
    @Test
    fun caseSearchEndsAFailedPull() {
        val activity = Robolectric.buildActivity(CaseSearchActivity::class.java).setup().get()
        activity.findViewById<SearchView>(R.id.search_view).setQuery("高血压", true)
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_doctos_list).count() > 0 }
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh), loadMore = false)
    }

    // G5: the food library shows its categories; a tap opens the foods of that category
    @Test
    fun foodCategories() {
        val page = show(FoodWareRoomFragment.newInstance())
        val grid = page.requireView().findViewById<RecyclerView>(R.id.rcv_food_ware_room)
        ApiServer.idleUntil { grid.count() == 3 }
        grid.clickRow(0)
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(FoodWareRoomListActivity::class.java.name, started.component!!.className)
        assertEquals("谷薯类", started.getStringExtra("name"))
    }
}
