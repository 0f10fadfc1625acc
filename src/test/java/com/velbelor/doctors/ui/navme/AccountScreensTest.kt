/*
 * Robolectric tests drive the account screens: changing the avatar, resetting the password by SMS
 * code and its field checks, cancelling the account, and the settings screen's agreement link and
 * logout. setUp gets a phone number from ApiServer.loginNewUser before each test. Each test then
 * builds one activity, clicks its views, and checks one or more of these: the profile the server
 * returns, the token in SharedPre, the latest toast, or the next started activity. The two private
 * helpers hold steps that several tests share: confirming the latest dialog, and checking that the
 * login screen was started.
 */
package com.velbelor.doctors.ui.navme

import android.view.View
import android.widget.EditText
import com.allen.library.RxHttpUtils
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.ui.navme.activity.AccountPasswordMActivity
import com.velbelor.doctors.ui.navme.activity.AccountlogoutActivity
import com.velbelor.doctors.ui.navme.activity.ChangePasswordActivity
import com.velbelor.doctors.ui.navme.activity.SettingActivity
import com.velbelor.doctors.utils.SharedPre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * Set again before each test; the tests compare it with what the screens show, and the reset
     * test uses it to read the code from ApiServer.server.verifyCode.
     */
    private lateinit var phone: String

    @Before
    fun setUp() {
        phone = ApiServer.loginNewUser()
    }

    private fun confirmDialog() {
        // Clicks the confirm view of the dialog Robolectric saw last, so call it right after the
        // click that opens the dialog; a missing dialog or view ends in a NullPointerException.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ui_confirm).performClick()
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, and the ?. chain turns a
     * missing intent or component into false instead of a throw.
     */
    private fun startedLogin(activity: android.app.Activity): Boolean =
        shadowOf(activity).nextStartedActivity?.component?.className == LoginActivity::class.java.name

    // E3: the account phone is shown; a new avatar is uploaded and saved without losing the profile
    @Test
    fun changesTheAvatar() {
        val activity = Robolectric.buildActivity(AccountPasswordMActivity::class.java).setup().get()
        // The avatar is picked only once the account row shows the phone from setUp.
        ApiServer.idleUntil { activity.findViewById<SettingBar>(R.id.sb_user_account).rightText.toString() == phone }
        MeTestSupport.pick(activity, R.id.sb_person_data_avatar)
        val api = RxHttpUtils.createApi(UserApi::class.java)
        // The check polls the user-info endpoint rather than the screen: the upload counts as done
        // once the stored photo is non-empty.
        ApiServer.idleUntil { api.userInfoGet().blockingFirst().data.photo.isNotEmpty() }
        val info = api.userInfoGet().blockingFirst().data
        // The avatar flow does not touch the name and medical history, so these checks show the
        // save kept the rest of the profile.
        assertEquals("张三", info.name)
        assertEquals("1", info.medicalHistory)
    }

    // E4: a code is sent to the phone, the new password replaces the old one, the session ends
    @Test
    fun resetsThePasswordBySms() {
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        assertEquals(phone, activity.findViewById<EditText>(R.id.et_reset_password_phone).text.toString())
        activity.findViewById<View>(R.id.mCountdownView).performClick()
        ApiServer.idleUntil { ApiServer.server.verifyCode(phone) != null }
        activity.findViewById<EditText>(R.id.et_reset_vcode_phone).setText(ApiServer.server.verifyCode(phone))
        activity.findViewById<EditText>(R.id.et_reset_new_password_phone).setText("654321")
        // titleBar is nullable, so !! throws at once if the activity has none; its right view
        // submits the form.
        activity.titleBar!!.rightView.performClick()
        // The toast and the login redirect are checked only after the cleared token shows the
        // session has ended.
        ApiServer.idleUntil { SharedPre.getString("token").isEmpty() }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        assertTrue(startedLogin(activity))
        // The final login uses the new password, after the reset flow has run.
        ApiServer.login(phone, "654321")
    }

    // the reset form asks for each missing field before anything is sent
    @Test
    fun resetAsksForMissingFields() {
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // With every field empty, the new-password prompt comes first; once a password is set, the
        // code prompt follows. This pins the order in which the form checks its fields.
        activity.titleBar!!.rightView.performClick()
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_reset_new_password_phone).setText("654321")
        activity.titleBar!!.rightView.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // The phone field is cleared so that the countdown click shows the phone prompt. The last
        // assertion shows that the stored cell value still holds the phone, so clearing the field
        // did not change it.
        activity.findViewById<EditText>(R.id.et_reset_password_phone).setText("")
        activity.findViewById<View>(R.id.mCountdownView).performClick()
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        assertEquals(phone, SharedPre.getString("cell"))
    }

    // E5: after the confirmation the account is cancelled and the login screen opens
    @Test
    fun cancelsTheAccount() {
        val activity = Robolectric.buildActivity(AccountlogoutActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_account_logout).performClick()
        confirmDialog()
        // The click on btn_account_logout opens the dialog that confirmDialog confirms; the
        // cleared token then marks the cancelled session.
        ApiServer.idleUntil { SharedPre.getString("token").isEmpty() }
        assertTrue(startedLogin(activity))
    }

    // E6: the settings open the agreement page; logging out clears the session
    @Test
    fun opensTheLinksAndLogsOut() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.sb_user_protocol).performClick()
        // This call consumes the agreement intent, so the later startedLogin call sees the intent
        // started by logout.
        assertEquals(BrowserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.sb_exit_app).performClick()
        confirmDialog()
        ApiServer.idleUntil { SharedPre.getString("token").isEmpty() }
        // Logout resets doctorId to the string "0", not to an empty string.
        assertEquals("0", SharedPre.getString("doctorId"))
        assertTrue(startedLogin(activity))
    }
}
