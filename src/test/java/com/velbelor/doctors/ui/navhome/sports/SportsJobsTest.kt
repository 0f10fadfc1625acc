package com.velbelor.doctors.ui.navhome.sports

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExercisePreview
import com.velbelor.doctors.support.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SportsJobsTest {

    private val api get() = RxHttpUtils.createApi(HomeApi::class.java)

    @Before
    fun login() {
        ApiServer.loginNewUser()
    }

    private fun <A : Activity> open(intent: Intent, type: Class<A>): A =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    // the heart-rate wheel hands its value back with result code 2
    @Test
    fun heartRateWheel() {
        val wheel = open(Intent(), SportsMHeartRateActivity::class.java)
        wheel.findViewById<View>(R.id.tv_upload_data).performClick()
        assertEquals(2, shadowOf(wheel).resultCode)
        assertEquals(125, shadowOf(wheel).resultIntent.getIntExtra("mHeartRate", 0))
    }

    // P8: an action description without video
    @Test
    fun actionDescription() {
        val action = api.newExercisePreview(2, 2).blockingFirst().data.exercisePreview.first()
        val page = open(Intent().putExtra(SportsNoVideoDescActivity.ITEM, action as ExercisePreview), SportsNoVideoDescActivity::class.java)
        assertEquals(action.actionName, text(page, R.id.tv_sports_name))
        assertEquals(action.essential, text(page, R.id.tv_essential))
    }
}
