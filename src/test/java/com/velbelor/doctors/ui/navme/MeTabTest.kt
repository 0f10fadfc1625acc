/*
 * Robolectric tests of the Me tab on MainActivity and of the notification list in
 * UserMessageActivity. Each test builds its screen after ApiServer.loginNewUser(), waits with
 * ApiServer.idleUntil until the asynchronous data reaches the views, then checks texts and
 * visibilities. List rows are reached through MeTestSupport.row and MeTestSupport.shows, which
 * wait for the adapter to hold enough rows before reading them. The open-a-notification test then
 * reads the unread count back through UserApi rather than from the screen.
 */
package com.velbelor.doctors.ui.navme

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.allen.library.RxHttpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.navme.activity.UserMessageActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    @Before
    fun setUp() {
        // Runs before every test, so each test starts from the user that loginNewUser() sets up.
        // The expected name, doctor and counts below assume that state.
        ApiServer.loginNewUser()
    }

    // E1: the Me tab shows my name, my doctor and the unread count
    @Test
    fun showsTheProfileSummary() {
        // Both flags are stored before MainActivity is built. The VISIBLE check on sb_user_device
        // at the end expects the screen to pick them up.
        SharedPre.set("isOpenConsult", 1)
        SharedPre.set("isOpenBluetooth", 1)
        // The index extra 3 is what the test expects to select the Me tab. setup() drives the
        // activity through its lifecycle until it is resumed and visible.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", 3)).setup().get()
        // The name arrives asynchronously, so the test waits on it first and reads the other
        // fields only afterwards. The safe calls keep the predicate false, rather than throwing,
        // while the view or its text is not ready.
        ApiServer.idleUntil { main.findViewById<TextView>(R.id.tv_user_name)?.text?.toString() == "张三" }
        assertEquals("2", main.findViewById<TextView>(R.id.tv_msg_count).text.toString())
        assertEquals("王医生", main.findViewById<SettingBar>(R.id.sb_user_doctors).rightText.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.sb_user_device).visibility)
    }

    // E7: the notifications, unread ones marked, both on screen
    @Test
    fun listsTheNotifications() {
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        // shows() is asked about position 1, so it passes only if at least two rows exist and the
        // second one starts within the list's height.
        assertTrue(MeTestSupport.shows(activity.findViewById(R.id.rv_message_list), 1))
        val row = MeTestSupport.row(activity.findViewById(R.id.rv_message_list), 0)
        assertEquals("冬季血压管理提醒", row.findViewById<TextView>(R.id.tv_title).text.toString())
        // A visible red dot on the first row is what marks it as unread.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.view_red_dot).visibility)
    }

    // E8: a notification opens as a page and counts as read
    @Test
    fun opensOneNotification() {
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        MeTestSupport.row(activity.findViewById(R.id.rv_message_list), 0).performClick()
        // peekNextStartedActivity does not consume the intent, so nextStartedActivity on the next
        // line still returns it.
        ApiServer.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        // The count is fetched straight from the API with blockingFirst, bypassing the screen. The
        // first test expects 2 unread, so 1 here means opening the row marked it read.
        assertEquals(1, RxHttpUtils.createApi(UserApi::class.java).getMyPageData().blockingFirst().data.msgCount)
    }

    // a refresh of the notifications that fails to load ends instead of spinning on
    @Test
    fun notificationsEndAFailedRefresh() {
        val activity = Robolectric.buildActivity(UserMessageActivity::class.java).setup().get()
        assertTrue(MeTestSupport.shows(activity.findViewById(R.id.rv_message_list), 1))
        // loadMore = false exercises the pull-to-refresh path rather than loading more pages.
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh), loadMore = false)
    }
}
