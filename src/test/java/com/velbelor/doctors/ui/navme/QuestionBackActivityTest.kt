/*
 * Robolectric tests of QuestionBackActivity, the feedback screen. One test sends feedback with a
 * picked screenshot. It waits for the customer-service number to load, picks an image through
 * MeTestSupport.pick, waits for the image counter, then fills the text and taps send. Each step
 * waits on a visible change because the work behind it finishes asynchronously. The other test
 * checks the length cap on the feedback text.
 */
package com.velbelor.doctors.ui.navme

import android.widget.EditText
import android.widget.TextView
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navme.activity.QuestionBackActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuestionBackActivityTest {

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
    }

    // E18: feedback with a screenshot picked from the gallery, uploaded, then sent
    @Test
    fun sendsFeedbackWithAScreenshot() {
        val activity = Robolectric.buildActivity(QuestionBackActivity::class.java).setup().get()
        // A non-empty phone text is the signal that the screen's first load has finished before
        // the picker is used.
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.tv_customer_service_tel).text.isNotEmpty() }

        MeTestSupport.pick(activity, R.id.img_add_pic)
        ApiServer.idleUntil { activity.findViewById<SettingBar>(R.id.sb_imgs_count).rightText.toString() == "1/4" }

        activity.findViewById<EditText>(R.id.et_content).setText("血压计读数不准")
        activity.findViewById<TextView>(R.id.btn_add_q_back).performClick()
        // The text box being cleared is the sign that the submission completed; only then is the
        // latest toast checked.
        ApiServer.idleUntil { activity.findViewById<EditText>(R.id.et_content).text.isEmpty() }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    // the feedback text stops at 1000 characters and the counter follows it
    @Test
    fun feedbackTextStopsAtTheLimit() {
        val activity = Robolectric.buildActivity(QuestionBackActivity::class.java).setup().get()
        val content = activity.findViewById<EditText>(R.id.et_content)
        content.setText("a".repeat(1000))
        // The cursor is moved to the end so that append tries to insert after the 1000 existing
        // characters. The editor must reject that 1001st character, leaving the length at 1000 and
        // the counter at 1000/1000.
        content.setSelection(1000)
        content.text.append("b")
        assertEquals(1000, content.text.length)
        assertEquals("1000/1000", activity.findViewById<SettingBar>(R.id.sb_title_count_text).rightText.toString())
    }
}
