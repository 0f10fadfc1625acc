/*
 * Runs the sports screens under Robolectric. It covers the weekly plan, preparing an exercise with
 * its safety notes and heart-rate check, video and timed sessions, and the evaluation, result and
 * record screens. It also covers the action description and single video playback. open() sets the
 * target class on each intent so screens are built from their extras. next() takes whatever a
 * screen started, so the following screen can be built by hand. Timed behaviour is driven by
 * idle(), which advances the main looper's clock by whole seconds, and dialogs are reached through
 * dialogView(). Saved records are read back from HomeApi with blocking calls and compared with
 * what the screen did.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import cn.bingoogolapple.bgabanner.BGABanner
import cn.iwgang.countdownview.CountdownView
import com.allen.library.RxHttpUtils
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.HomeApi
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd
import com.velbelor.doctors.ui.activity.AliYunVideoPlayActivity
import com.velbelor.doctors.ui.fragment.AliyunPlayerFragment
import com.velbelor.doctors.support.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SportsJobsTest {

    /**
     * A getter, so each use creates a new HomeApi proxy rather than keeping one.
     */
    private val api get() = RxHttpUtils.createApi(HomeApi::class.java)

    @Before
    fun login() {
        ApiServer.loginNewUser()
    }

    private fun <A : Activity> open(intent: Intent, type: Class<A>): A =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

    /**
     * Each call removes the returned intent from the shadow's queue, and null means nothing new
     * has started since the last call.
     */
    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The views of the dialogs on top, newest first. */
    private fun dialogView(id: Int): View? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().reversed().filter { it.isShowing }
            .firstNotNullOfOrNull { it.findViewById<View>(id) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * idleFor runs every task due within the span and moves the looper clock forward, so idle(600)
     * lets a 600 s timer finish without real waiting.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun records() = api.exerciseRecordList().blockingFirst().data.exerciseRecordsResultVOS

    // P1: the weekly plan with its target, stars, banner cards and the contraindication notice to confirm;
    // today's 1800 s reach the video's 300 s
    @Test
    fun weeklyPlan() {
        // One 1800 s record is added first, which is expected to meet today's goal.
        addRecord()
        val plan = open(Intent(), SportsPlanActivity::class.java)
        // tv_needTheNum reading "5" marks the plan as loaded, and the button text is awaited
        // separately.
        ApiServer.idleUntil { text(plan, R.id.tv_needTheNum) == "5" }
        ApiServer.idleUntil { plan.findViewById<TextView>(R.id.btn_start_sports_video)?.text == "今天目标已完成" }
        assertEquals("中等强度", text(plan, R.id.tv_thisWeekExerciseIntensity))
        assertEquals(5, plan.findViewById<RecyclerView>(R.id.rcv_p_xing_count).adapter!!.itemCount)
        assertEquals(2, plan.findViewById<BGABanner>(R.id.banner_sports_video_text).itemCount)
        // the contraindication notice must be confirmed; the server keeps the confirmation
        dialogView(R.id.btn_result_submit)!!.performClick()
        ApiServer.idleUntil { dialogView(R.id.tv_describe_text) == null }
        // The notice status read from the server must be 1 after the confirm.
        assertEquals(1, api.exercisePlanHome().blockingFirst().data.exerciseTabooNoticeStatus)
    }

    private fun prepare(id: Int, type: Int, length: Int): SportsPlanWayDetailActivity {
        val detail = open(Intent().putExtra(SportsPlanWayDetailActivity.ID, id).putExtra(SportsPlanWayDetailActivity.TYPE, type)
            .putExtra(SportsPlanWayDetailActivity.NAME, "运动").putExtra(SportsPlanWayDetailActivity.TIME, length)
            .putExtra(SportsPlanWayDetailActivity.IMGURL, "").putExtra(SportsPlanWayDetailActivity.EXERCISETIME, 0),
            SportsPlanWayDetailActivity::class.java)
        // The detail screen shows its safety notes as a dialog; the wait holds until its submit
        // button exists, and then the notes are accepted.
        ApiServer.idleUntil { dialogView(R.id.btn_result_submit) != null }
        dialogView(R.id.btn_result_submit)!!.performClick()
        return detail
    }

    // P2: safety notes accepted, a heart rate out of range refuses the start, a normal one starts the timed session
    @Test
    fun prepareExercise() {
        val detail = prepare(2, 2, 1800)
        // Accepting the notes is expected to tick the agreement checkbox.
        assertTrue(detail.findViewById<CheckBox>(R.id.check_user_agreement).isChecked)
        assertTrue(detail.findViewById<RecyclerView>(R.id.rcv_sports_video).adapter!!.itemCount > 0)
        detail.findViewById<View>(R.id.cardview_m_heart_rate).performClick()
        val heart = next(detail)!!
        assertEquals(SportsMHeartRateActivity::class.java.name, heart.component!!.className)
        // Result code 2 matches what the heart-rate wheel returns in heartRateWheel, and the value
        // goes back under "mHeartRate".
        shadowOf(detail).receiveResult(heart, 2, Intent().putExtra("mHeartRate", 120))
        assertEquals("120", text(detail, R.id.tv_mHeartRate))
        detail.findViewById<View>(R.id.ll_start_sports).performClick()
        assertEquals("您的心率指标异常，不建议您继续运动", (dialogView(R.id.describe_text_et) as TextView).text.toString())
        // The heart-rate intent was already taken by next(), so null here shows that the refused
        // start queued nothing.
        assertNull(next(detail))
        detail.findViewById<View>(R.id.cardview_m_heart_rate).performClick()
        shadowOf(detail).receiveResult(next(detail)!!, 2, Intent().putExtra("mHeartRate", 80))
        detail.findViewById<View>(R.id.ll_start_sports).performClick()
        val timed = next(detail)!!
        assertEquals(SportsTimeWaysActivity::class.java.name, timed.component!!.className)
        // The timed screen must receive the heart rate of 80 as DATE4 and 150 as MINEXERCISETIME.
        assertEquals(80, timed.getIntExtra(SportsTimeWaysActivity.DATE4, 0))
        assertEquals(150, timed.getIntExtra(SportsTimeWaysActivity.MINEXERCISETIME, 0))
    }

    // the heart-rate wheel hands its value back with result code 2
    @Test
    fun heartRateWheel() {
        val wheel = open(Intent(), SportsMHeartRateActivity::class.java)
        wheel.findViewById<View>(R.id.tv_upload_data).performClick()
        // Without any wheel movement, the wheel hands back 125.
        assertEquals(2, shadowOf(wheel).resultCode)
        assertEquals(125, shadowOf(wheel).resultIntent.getIntExtra("mHeartRate", 0))
    }

    // P3: a video-guided session through the player pages; ending it saves the watched seconds
    @Test
    fun videoSession() {
        val detail = prepare(1, 1, 300)
        detail.findViewById<View>(R.id.ll_start_sports).performClick()
        val intent = next(detail)!!
        assertEquals(AliYunSportsVideoPlayActivity::class.java.name, intent.component!!.className)
        // The controller is built but only created here, so the pager's first fragment and its
        // video path can be read before start.
        val controller = Robolectric.buildActivity(AliYunSportsVideoPlayActivity::class.java, intent)
        val page = controller.get()
        controller.create()
        // the pager adds its player pages at its first layout
        val pages = page.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_sports_video_pager).adapter
        val fragment = (pages as androidx.fragment.app.FragmentPagerAdapter).getItem(0) as AliyunPlayerFragment
        // ShadowMediaPlayer needs media info registered for a data source before a player using it
        // can be prepared; here the source gets 600_000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fragment.requireArguments().getString("local_video_path")),
            ShadowMediaPlayer.MediaInfo(600_000, 0))
        controller.start().resume().visible()
        // 310 s of looper time pass before the pause, beyond the 300 s length passed to prepare.
        idle(310)
        fragment.requireView().findViewById<View>(R.id.iv_player_p_video).performClick()
        // the dialog wires its buttons once it is shown
        shadowOf(Looper.getMainLooper()).idle()
        dialogView(R.id.ll_end_motion)!!.performClick()
        // The end button saves the session, and its finish is detected by the page starting
        // another activity.
        ApiServer.idleUntil { next(page) != null }
        val saved = records().single()
        assertTrue(saved.exerciseTime >= 300)
        // The saved exerciseId must match the id 1 passed to prepare.
        assertEquals(1, saved.exerciseId)
    }

    /**
     * Everything but the target is fixed: DATE4 80, the heart rate prepareExercise passes on, and
     * minimum and maximum times of 600 and 3600.
     */
    private fun timed(target: Int): SportsTimeWaysActivity = open(Intent().putExtra(SportsTimeWaysActivity.ID, 2)
        .putExtra(SportsTimeWaysActivity.TYPE, 2).putExtra(SportsTimeWaysActivity.NAME, "快走")
        .putExtra(SportsTimeWaysActivity.TIME, target).putExtra(SportsTimeWaysActivity.IMGURL, "")
        .putExtra(SportsTimeWaysActivity.DATE4, 80).putExtra(SportsTimeWaysActivity.DATE5, 0.0)
        .putExtra(SportsTimeWaysActivity.MINEXERCISETIME, 600).putExtra(SportsTimeWaysActivity.MAXEXERCISETIME, 3600),
        SportsTimeWaysActivity::class.java)

    /**
     * Example: a countdown at 29 minutes 5 seconds gives 29 * 60 + 5 = 1745 s.
     */
    private fun remaining(page: Activity) = page.findViewById<CountdownView>(R.id.cdv_time).let { it.minute * 60 + it.second }

    // P4: a timed session runs to its target and is saved, then the evaluation opens
    @Test
    fun timedSession() {
        val page = timed(600)
        // Five seconds cover the 4 s lead-in, after which the countdown must be visible.
        idle(5)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cdv_time).visibility)
        // A further 600 s runs out the 600 s target, and the saved time must be exactly the
        // target.
        idle(600)
        ApiServer.idleUntil { next(page) != null }
        assertEquals(600, records().single().exerciseTime)
    }

    // P4 rules: the 4-s lead-in, pause and continue, a stop under 300 s is not saved
    @Test
    fun timedSessionRules() {
        val page = timed(1800)
        idle(2)
        // At 2 s the lead-in is still running and the countdown is hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.cdv_time).visibility)
        idle(3)
        idle(100)
        page.findViewById<View>(R.id.img_pause_time).performClick()
        // About 101 s have counted by the pause (2 + 3 + 100 minus the 4 s lead-in), and 60 idle
        // seconds must leave the remaining time unchanged.
        val left = remaining(page)
        idle(60)
        assertEquals(left, remaining(page))
        page.findViewById<View>(R.id.ll_play_time).performClick()
        idle(60)
        assertTrue(remaining(page) < left)
        // With roughly 161 s counted the stop is under 300 s, so the dialog refuses to save, and
        // its cancel button closes the page with no record.
        page.findViewById<View>(R.id.img_stop_time).performClick()
        assertEquals("运动时间过短，无法保存记录 再坚持一下吧", (dialogView(R.id.describe_text_et) as TextView).text.toString())
        dialogView(R.id.btn_result_cancel)!!.performClick()
        assertTrue(page.isFinishing)
        assertTrue(records().isEmpty())
    }

    // P4 rules: a stop after 300 s but short of the target warns, and ending saves the seconds done
    @Test
    fun timedSessionStoppedEarly() {
        val page = timed(1800)
        // 4 s of lead-in plus 400 s of running: the stop warns because 400 s is short of 1800, and
        // here cancel ends the session and saves the 400 s.
        idle(4 + 400)
        page.findViewById<View>(R.id.img_stop_time).performClick()
        dialogView(R.id.btn_result_cancel)!!.performClick()
        ApiServer.idleUntil { next(page) != null }
        assertEquals(400, records().single().exerciseTime, )
    }

    // P4: the title bar's right action saves a duration picked on the minutes wheel
    @Test
    fun timedSessionByHand() {
        val page = timed(1800)
        // onRightClick is called directly with null in place of a click; its dialog is confirmed
        // with the wheel at its preset, which is expected to save 1500 s.
        page.onRightClick(null)
        dialogView(R.id.btn_result_submit)!!.performClick()
        ApiServer.idleUntil { next(page) != null }
        assertEquals((10 + 15) * 60, records().single().exerciseTime)
    }

    /**
     * Returns the id the server gives the new record; seconds is the exercise length, 1800 unless
     * passed.
     */
    private fun addRecord(seconds: Int = 1800): Int = api.exerciseRecordAdd(RequestExerciseRecordAdd(5.6, 80, 2, seconds, 2, 72, 70, 125))
        .blockingFirst().data.id

    // P5: RPE and post-exercise readings are saved on the record, then the result opens
    @Test
    fun rateExercise() {
        val id = addRecord()
        val page = open(Intent().putExtra("id", id), SportsEvaluationActivity::class.java)
        page.findViewById<View>(R.id.cardview_m_heart_rate).performClick()
        // Only the after reading is given here; the before reading of 72 comes from addRecord and
        // must survive the save.
        shadowOf(page).receiveResult(next(page)!!, 2, Intent().putExtra("mHeartRate", 95))
        page.findViewById<View>(R.id.btn_save).performClick()
        ApiServer.idleUntil { next(page) != null }
        val record = api.exerciseRecordGet(id).blockingFirst().data
        assertEquals(95, record.heartRateAfter)
        assertEquals(72, record.heartRateBefore)
    }

    // P6: the result screen shows the time against the goal (快走: 30 minutes) and before/after readings
    @Test
    fun exerciseResult() {
        val id = addRecord(1200)
        val page = open(Intent().putExtra(SportsResultActivity.ID, id), SportsResultActivity::class.java)
        // The before heart rate of 72 marks the page as loaded; with no after reading saved, that
        // field shows "/".
        ApiServer.idleUntil { text(page, R.id.tv_heartRateBefore) == "72" }
        assertEquals("目标:30分钟", text(page, R.id.tv_exerciseLength))
        assertEquals("125/80", text(page, R.id.tv_sbpBefore_dbpBefore))
        assertEquals("/", text(page, R.id.tv_heartRateAfter))
    }

    // P7: today's records, one tab per record, and today's time against the goal
    @Test
    fun recordList() {
        addRecord()
        addRecord()
        val page = open(Intent().putExtra(SportsExerciseRecordListActivity.SPORTSNAME, "快走")
            .putExtra(SportsExerciseRecordListActivity.SUMTIME, 1800).putExtra(SportsExerciseRecordListActivity.SPORTSTIME, ""),
            SportsExerciseRecordListActivity::class.java)
        ApiServer.idleUntil { page.findViewById<RecyclerView>(R.id.rcv_time_title_nums).adapter?.itemCount == 2 }
        // Two 1800 s records add up to 3600 s, shown as 60:00.
        assertEquals("60:00", text(page, R.id.tv_exerciseTime))
        assertEquals("目标:30分钟", text(page, R.id.tv_exerciseLength))
    }

    // P8: an action description without video
    @Test
    fun actionDescription() {
        val action = api.newExercisePreview(2, 2).blockingFirst().data.exercisePreview.first()
        // The preview item is passed whole as the ITEM extra, and its name and essentials must
        // appear unchanged.
        val page = open(Intent().putExtra(SportsNoVideoDescActivity.ITEM, action), SportsNoVideoDescActivity::class.java)
        assertEquals(action.actionName, text(page, R.id.tv_sports_name))
        assertEquals(action.essential, text(page, R.id.tv_essential))
    }

    // P9: one video by its URL plays in the player fragment
    @Test
    fun videoByUrl() {
        val url = "http://127.0.0.1/video.mp4"
        // The URL is registered with ShadowMediaPlayer at 60_000 ms so the fragment's player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val page = open(Intent().putExtra(AliYunVideoPlayActivity.VIDEOURL, url), AliYunVideoPlayActivity::class.java)
        idle(5)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<AliyunPlayerFragment>().first()
        // After 5 idle seconds getVideoM() is expected to report at least 4.
        assertTrue(fragment.getVideoM() >= 4)
    }
}
