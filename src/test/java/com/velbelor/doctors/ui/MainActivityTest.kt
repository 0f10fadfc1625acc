/*
 * Drives MainActivity under Robolectric for a freshly signed-up, logged-in user created before
 * each test, so the screen's requests reach the test server with a complete session. open builds
 * and sets up the activity, then runs the main looper once to deliver what setup posted.
 * nextScreen polls until another activity has been started and returns its class name. The tests
 * cover tab switching, the plus panel, routing from a push extra, the update offer at start and
 * from Settings, and leaving the app with two back presses.
 */
package com.velbelor.doctors.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navhome.food.FoodRecommendActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navme.activity.SettingActivity
import com.velbelor.doctors.ui.navme.activity.UserMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so every use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Reads controller on each access and is only valid after open has run.
     */
    private val main get() = controller.get()

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    private fun open(intent: Intent = Intent(app, MainActivity::class.java)) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The condition is true at once, so the main looper runs exactly one time.
        ApiServer.idleUntil { true }
    }

    private fun page() = main.findViewById<ViewPager>(R.id.main_viewpager).currentItem

    private fun nextScreen(): String {
        var next: String? = null
        // nextStartedActivity consumes each intent it returns, so the lambda keeps the last value
        // read and the loop stops at the first non-null class name.
        ApiServer.idleUntil { next = shadowOf(app).nextStartedActivity?.component?.className; next != null }
        return next!!
    }

    // M1: the four tabs switch the pages (Home 0, Data 1, Reading 2, Me 3); startDataFragment opens Data
    @Test
    fun switchesTabs() {
        // startDataFragment starts MainActivity through the application context, and the intent it
        // started is passed to open, so the activity sees the same extras it would receive in the
        // app.
        MainActivity.startDataFragment(app)
        open(shadowOf(app).nextStartedActivity)
        assertEquals(1, page())
        // Each click moves away from the previous page, and the sequence ends back on Data, so
        // every tab's page index is checked once.
        for ((tab, index) in listOf(R.id.tab3 to 2, R.id.tab4 to 3, R.id.tab0 to 0, R.id.tab1 to 1)) {
            main.findViewById<View>(tab).performClick()
            assertEquals(index, page())
        }
    }

    // M2: the "+" panel opens and closes, and its entries open the measuring and food screens
    @Test
    fun opensScreensFromThePlusPanel() {
        open()
        val panel = main.findViewById<View>(R.id.rl_tab_post_layout)
        main.findViewById<View>(R.id.tab_post_icon).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        main.findViewById<View>(R.id.ll_measure_blood_sugar).performClick()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(StepOneBloodSugarActivity::class.java.name, nextScreen())
        main.findViewById<View>(R.id.tab_post_icon).performClick()
        main.findViewById<View>(R.id.ll_food_recommend).performClick()
        assertEquals(FoodRecommendActivity::class.java.name, nextScreen())
    }

    // M3: a push notification about messages opens the messages screen
    @Test
    fun opensMessagesFromAPush() {
        open()
        // Drops the intents started during open, so nextScreen only sees the one caused by the new
        // intent.
        shadowOf(app).clearNextStartedActivities()
        // The extra is JSON whose custom field is itself a JSON string, which is why the inner
        // quotes are escaped twice; the test expects pageCode 2 to lead to the messages screen.
        controller.newIntent(Intent(app, MainActivity::class.java)
            .putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", "{\"custom\":\"{\\\"pageCode\\\":2,\\\"pageName\\\":\\\"msg\\\"}\"}"))
        assertEquals(UserMessageActivity::class.java.name, nextScreen())
    }

    // M4: an installed version older than the server's is offered the update, at start and from Settings
    @Test
    fun offersTheUpdate() {
        // An installed versionCode of 0 makes any version the server reports count as newer.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        open()
        // Counts showing dialogs that contain the update name view. The dialog from start is still
        // showing when Settings offers the update, so the count reaches 2.
        fun offers() = ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.tv_update_name) != null }
        ApiServer.idleUntil { offers() == 1 }
        // and in Settings, on asking for the version
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.sb_version_name).performClick()
        ApiServer.idleUntil { offers() == 2 }
    }

    // M5: the first back press only warns; the second leaves the app
    @Test
    fun leavesOnTheSecondBackPress() {
        open()
        // The first press only shows the hint toast and leaves the activity running.
        main.onBackPressed()
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // Advances the main looper clock by 300 ms so that any delayed work posted by the second
        // press runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(main.isFinishing)
    }
}
