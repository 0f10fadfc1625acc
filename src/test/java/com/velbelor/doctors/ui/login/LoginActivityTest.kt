/*
 * Exercises LoginActivity against the test server: password login, SMS-code login with its
 * countdown, the agreement check that blocks both, and the agreement link. setUp starts the server
 * and sets up a fresh LoginActivity. type and click act on its views by id, and nextScreen runs
 * the main looper until the activity has started another screen, then returns that screen's class
 * name. Server state carries over between tests, so each test uses its own phone number or a new
 * user from ApiServer.
 */
package com.velbelor.doctors.ui.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.navme.activity.LoginScanDoctorActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * A getter, so every read uses the current application's shadow.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        ApiServer.start()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun type(id: Int, text: String) = login.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = login.findViewById<View>(id).performClick()

    /** Waits for the screen the login opens. */
    private fun nextScreen(): String {
        var next: String? = null
        // The wait gives up after 10 s, through idleUntil.
        ApiServer.idleUntil { next = started.nextStartedActivity?.component?.className; next != null }
        return next!!
    }

    // S3: password login keeps the session, the token goes with later requests, and a full profile opens the main screen
    @Test
    fun logsInWithThePassword() {
        val phone = ApiServer.loginNewUser()
        // loginNewUser leaves a session behind. Clearing its token means any token present
        // afterwards must have come from this screen's login.
        SharedPre.set("token", "")
        type(R.id.et_login_phone, phone)
        type(R.id.et_login_password, "123456")
        // Without the tick both logins are refused, as refusesAnUntickedAgreement shows.
        login.findViewById<CheckBox>(R.id.check_user_agreement).isChecked = true
        click(R.id.btn_login_commit)
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertEquals(phone, SharedPre.getString("cell", ""))
        // A code of 0 shows that the server accepted the token this login stored; NetworkLayerTest
        // shows that a token the server does not know ends the session instead.
        assertEquals(0, RxHttpUtils.createApi(UserApi::class.java).getMyPageData().blockingFirst().code)
    }

    // S4: SMS code login: the code is sent, the countdown runs, and a new user is sent to bind a doctor
    @Test
    fun logsInWithAnSmsCode() {
        // Switches to code login, which shows the code field.
        click(R.id.tv_code_password_login)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.ll_codelogin_code).visibility)
        // The 137 prefix keeps this number apart from the 139 numbers that loginNewUser creates,
        // so the server sees a new user with no doctor bound.
        type(R.id.et_login_phone, "13700000001")
        click(R.id.cv_register_countdown)
        // The countdown button turns disabled once the code request has gone through and counting
        // has begun, so the code can be read from the server after this wait.
        ApiServer.idleUntil { !login.findViewById<View>(R.id.cv_register_countdown).isEnabled }
        type(R.id.et_codelogin_code, ApiServer.server.verifyCode("13700000001"))
        login.findViewById<CheckBox>(R.id.check_user_agreement).isChecked = true
        click(R.id.btn_code_login_commit)
        assertEquals(LoginScanDoctorActivity::class.java.name, nextScreen())
        // "0" is the doctorId that SplashActivityTest routes to LoginScanDoctorActivity.
        assertEquals("0", SharedPre.getString("doctorId", ""))
    }

    // the login check: with the agreement unticked nothing is sent and no screen opens
    @Test
    fun refusesAnUntickedAgreement() {
        type(R.id.et_login_phone, "13700000002")
        type(R.id.et_login_password, "123456")
        // Checks the password commit first, then the code commit after switching modes; both must
        // show the same refusal.
        click(R.id.btn_login_commit)
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast())
        click(R.id.tv_code_password_login)
        click(R.id.btn_code_login_commit)
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast())
        // Runs pending main-thread work once before checking that no screen was started.
        ApiServer.idleUntil { true }
        assertNull(started.nextStartedActivity)
        // The default "" means this also passes if no token was ever written.
        assertEquals("", SharedPre.getString("token", ""))
    }

    // S5: the agreement link opens the browser on the user agreement
    @Test
    fun opensTheUserAgreement() {
        // Invokes the first ClickableSpan in the agreement text directly, because performClick on
        // the TextView does not reach the span.
        val text = login.findViewById<TextView>(R.id.tv_user_user_protocol)
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)[0].onClick(text)
        val intent = started.nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals(Constants.HDTx_patient_user_protocol, intent.getStringExtra("url"))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        // The WebView shadow records the last URL passed to loadUrl.
        val page = shadowOf(browser.findViewById<android.webkit.WebView>(R.id.wv_browser_view)).lastLoadedUrl
        assertEquals(Constants.HDTx_patient_user_protocol, page)
        // Fetches the agreement page itself with URL.readText, so the URL has to be reachable from
        // the test.
        assertTrue(java.net.URL(page).readText().contains("<title>用户使用协议</title>"))
        assertFalse(browser.isFinishing)
    }
}
