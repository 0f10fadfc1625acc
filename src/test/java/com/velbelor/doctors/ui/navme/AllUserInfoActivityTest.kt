package com.velbelor.doctors.ui.navme

import android.view.View
import android.view.ViewGroup
import com.allen.library.RxHttpUtils
import com.contrarywind.view.SWheelView
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navme.activity.AllUserInfoActivity
import com.velbelor.doctors.widget.MyAppCompatEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllUserInfoActivityTest {

    private lateinit var api: UserApi

    @Before
    fun setUp() {
        ApiServer.loginNewUser(fillProfile = false)
        api = RxHttpUtils.createApi(UserApi::class.java)
        // what the wizard saved (E2 after S8): a woman, with her HDL and LDL answers and the empty waist it sends
        api.userInfoAdd(RequestUserInfoAdd("1", 0, "1960-05-01", "4", "4", 160, 0, "", "", "1", "", "王芳", "", 2, 0,
            "", "60", "2", "3")).blockingFirst()
    }

    // E2: the form comes prefilled; a new name and a smoking answer are saved, the rest is kept
    @Test
    fun editsTheProfile() {
        val activity = Robolectric.buildActivity(AllUserInfoActivity::class.java).setup().get()
        val name = activity.findViewById<MyAppCompatEditText>(R.id.et_user_name)
        ApiServer.idleUntil { name.text.toString() == "王芳" }
        assertEquals("女", activity.findViewById<SettingBar>(R.id.sb_sex).rightText.toString())

        name.setText("王芳芳")
        activity.findViewById<SettingBar>(R.id.nav_case_user_info_apSmoke).performClick()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        ApiServer.idleUntil { content.findViewById<View>(R.id.tv_finish) != null }
        wheel(content)!!.currentItem = 1
        content.findViewById<View>(R.id.tv_finish).performClick()
        assertEquals("吸烟", activity.findViewById<SettingBar>(R.id.nav_case_user_info_apSmoke).rightText.toString())

        activity.findViewById<View>(R.id.btn_case_userinfo_submit).performClick()
        ApiServer.idleUntil { activity.isFinishing }
        val info = api.userInfoGet().blockingFirst().data
        assertEquals("王芳芳", info.name)
        assertEquals(1, info.apSmoke)
        assertEquals(2, info.sex)
        assertEquals("2", info.dictionaryHdlCholesterolId)
        assertEquals("3", info.dictionaryLdlCholesterolId)
    }

    // submit tapped before the profile has loaded sends nothing and keeps the form open
    @Test
    fun submitBeforeTheProfileLoads() {
        // no looper idling yet, so the profile reply is still queued
        val activity = Robolectric.buildActivity(AllUserInfoActivity::class.java).create().start().resume().get()
        activity.findViewById<View>(R.id.btn_case_userinfo_submit).performClick()
        assertFalse(activity.isFinishing)
        assertEquals("王芳", api.userInfoGet().blockingFirst().data.name)
        // the queued reply lands in this test, not in the next one's setup
        ApiServer.idleUntil { activity.findViewById<MyAppCompatEditText>(R.id.et_user_name).text.toString() == "王芳" }
    }

    private fun wheel(view: View): SWheelView? {
        if (view is SWheelView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                wheel(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
