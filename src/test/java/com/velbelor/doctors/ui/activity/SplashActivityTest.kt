/*
 * Launches SplashActivity and checks the first-launch terms dialog and the routing on later
 * launches, both of which depend on the isFirstOpenApp flag and the session keys in SharedPre.
 * nextScreen advances the main looper by 300 ms and returns the class name of the activity the
 * splash started, or null if it started none. launch builds the activity through setup and returns
 * it so its finishing state can be checked.
 */
package com.velbelor.doctors.ui.activity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.velbelor.doctors.R
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.ui.navme.activity.LoginScanDoctorActivity
import com.velbelor.doctors.ui.navme.activity.LoginUserInfoAddActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun launch(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** The screen the splash opens once its 300 ms have passed. */
    private fun nextScreen(): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    // S1: the terms dialog on first launch; agreeing clears the flag and opens the login screen
    @Test
    fun acceptingTheTermsOpensLogin() {
        launch()
        // getLatestDialog returns the most recently shown dialog, which on a first launch is the
        // terms dialog.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_protocol_str).text.contains("《隐私保护政策》"))
        dialog.findViewById<TextView>(R.id.btn_dialog_custom_ok).performClick()
        // The default is true, so this passes only if agreeing wrote false.
        assertFalse(SharedPre.getBoolean("isFirstOpenApp", true))
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    // S1: declining keeps the flag, closes the splash and starts nothing
    @Test
    fun decliningTheTermsStartsNothing() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_dialog_custom_cancel).performClick()
        // The default is true, so this also passes if declining never wrote the flag at all.
        assertTrue(SharedPre.getBoolean("isFirstOpenApp", true))
        assertTrue(splash.isFinishing)
        assertNull(nextScreen())
    }

    // S2: the route from the stored session, on a later launch
    @Test
    fun routesByTheStoredSession() {
        // With the flag false the terms dialog is skipped, which the loop checks on every launch.
        SharedPre.set("isFirstOpenApp", false)
        // Each entry is token, doctorId, userInfoId. An empty token leads to login whatever the
        // ids are; doctorId "0" leads to binding a doctor; userInfoId "0" with a doctor bound
        // leads to the profile form; all three set lead to the main screen.
        val routes = listOf(
            arrayOf("", "1", "1") to LoginActivity::class.java,
            arrayOf("t", "0", "0") to LoginScanDoctorActivity::class.java,
            arrayOf("t", "1", "0") to LoginUserInfoAddActivity::class.java,
            arrayOf("t", "1", "1") to MainActivity::class.java)
        for ((session, screen) in routes) {
            SharedPre.set("token", session[0])
            SharedPre.set("doctorId", session[1])
            SharedPre.set("userInfoId", session[2])
            val splash = launch()
            assertNull(ShadowDialog.getLatestDialog())
            // The joined session, such as "t, 1, 0", is the failure message, so a failing route
            // names the session that produced it.
            assertEquals(session.joinToString(), screen.name, nextScreen())
            assertTrue(splash.isFinishing)
        }
    }
}
