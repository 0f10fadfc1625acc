/*
 * Robolectric tests cover consulting the user's doctor: the doctor card and the question list, the
 * doctor profile, and reading a question with voice clips and pictures. They also cover asking a
 * new question with a recorded clip and a picture, the question threads with their follow-up and
 * audio players, refusing an empty question, and searching common answers. Most tests create
 * questions straight through UserApi.consultAdd with the ask helper, then check views found by id
 * or the list consultPage returns. ShadowMediaPlayer plays the clips, and each clip URL must be
 * registered with addMediaInfo before a player loads it. Tests whose screens show a notice dialog
 * wait for it with noticeShown, so its reply is handled inside the same test.
 */
package com.velbelor.doctors.ui.navme

import android.Manifest
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.allen.library.RxHttpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.velbelor.doctors.R
import com.velbelor.doctors.http.rxhttp.api.UserApi
import com.velbelor.doctors.http.rxhttp.request.CommonPage2
import com.velbelor.doctors.http.rxhttp.request.navmessage.RequestConsultAdd
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navme.activity.UserDoctorDetailActivity
import com.velbelor.doctors.ui.navme.activity.UserDoctorsActivity
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.ui.navme.msg.PatientQADetailActivity
import com.velbelor.doctors.ui.navme.msg.onlinemessage.MoreMessageActivity
import com.velbelor.doctors.ui.navme.msg.onlinemessage.OnlineMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DoctorConsultTest {

    private lateinit var api: UserApi

    @Before
    fun setUp() {
        ApiServer.loginNewUser()
        api = RxHttpUtils.createApi(UserApi::class.java)
        // These permissions are granted before any screen is built;
        // asksTheDoctorWithVoiceAndPicture records audio and picks a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, "android.permission.MANAGE_EXTERNAL_STORAGE",
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Creates a question on the server with no screen involved. audio, audioLength and images each
     * take semicolon-terminated lists, for example "3;5;" for two clips.
     */
    private fun ask(content: String, audio: String = "", audioLength: String = "", images: String = "") =
        api.consultAdd(RequestConsultAdd(audio, audioLength, content, images)).blockingFirst()

    // E9: the doctor's card and the count and list of my questions, the newest first, both on a phone-sized screen
    @Test
    @Config(qualifiers = "h780dp")
    fun showsMyDoctorAndMyQuestions() {
        ask("最近头晕")
        // The sleep puts a gap between the two questions' creation times, so the newest-first
        // order places the second question at row 0.
        Thread.sleep(1000)
        ask("夜里心慌")
        val activity = Robolectric.buildActivity(UserDoctorsActivity::class.java).setup().get()
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.tv_doctor_name).text.toString() == "王医生" }
        // The expected text has a full-width opening parenthesis and an ASCII closing one, and it
        // must match character for character.
        assertEquals("我的提问（2)", activity.findViewById<TextView>(R.id.tv_my_q_count).text.toString())
        assertTrue(MeTestSupport.shows(activity.findViewById(R.id.rcv_q_a_list), 1))
        val row = MeTestSupport.row(activity.findViewById(R.id.rcv_q_a_list), 0)
        assertEquals("夜里心慌", row.findViewById<TextView>(R.id.tv_q_content).text.toString())
    }

    // a pull on my questions that fails to load ends instead of spinning on
    @Test
    fun myQuestionsEndAFailedPull() {
        // Eleven questions are one more than the 10 the list first shows, so there is a further
        // page for a pull to ask for.
        for (i in 1..11) {
            ask("问题$i")
        }
        val activity = Robolectric.buildActivity(UserDoctorsActivity::class.java).setup().get()
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_q_a_list).adapter!!.itemCount == 10 }
        ApiServer.failedPullsEnd(activity.findViewById<SmartRefreshLayout>(R.id.rl_refresh))
    }

    // E10: the doctor's card opens the doctor's profile, with the doctor's photo
    @Test
    fun opensTheDoctorsProfile() {
        val list = Robolectric.buildActivity(UserDoctorsActivity::class.java).setup().get()
        ApiServer.idleUntil { list.findViewById<TextView>(R.id.tv_doctor_name).text.isNotEmpty() }
        list.findViewById<View>(R.id.ll_doctor_item).performClick()
        val intent = shadowOf(list).nextStartedActivity
        // The name and hospital are checked right after setup, with no wait, so they must come
        // with the intent the card started; only the photo is waited for.
        val detail = Robolectric.buildActivity(UserDoctorDetailActivity::class.java, intent).setup().get()
        assertEquals("王医生", detail.findViewById<TextView>(R.id.tv_doctor_name).text.toString())
        assertEquals("市第一人民医院 | 心内科", detail.findViewById<TextView>(R.id.tv_hospital).text.toString())
        ApiServer.idleUntil { detail.findViewById<android.widget.ImageView>(R.id.img_doctor_photo).drawable != null }
    }

    // E11: a question with two clips and two pictures (joined as DoctorQFragment joins them) opens with its text; both clips play
    @Test
    fun readsAQuestionAndPlaysItsVoice() {
        // The clip URLs are built from the test server's base URL, the same form in which the
        // screen sets them as data sources.
        val clips = listOf("clip.m4a", "clip2.m4a").map { ApiServer.server.baseUrl() + "files/" + it }
        // Each clip is registered with a duration of 3000 ms and a preparation delay of 0 ms; a
        // URL that was never registered cannot be loaded by the shadow player.
        clips.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(3000, 0)) }
        // Two clips, two lengths and two images, each list ending in a semicolon: "url1;url2;",
        // "3;5;" and "a.png;b.png;".
        ask("这是我的录音", clips.joinToString(";", postfix = ";"), "3;5;", "a.png;b.png;")
        val list = Robolectric.buildActivity(UserDoctorsActivity::class.java).setup().get()
        MeTestSupport.row(list.findViewById(R.id.rcv_q_a_list), 0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        val detail = Robolectric.buildActivity(PatientQADetailActivity::class.java, intent).setup().get()
        assertEquals("这是我的录音", detail.findViewById<TextView>(R.id.tv_content).text.toString())
        // Two image rows show that the trailing semicolon does not add an empty picture.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rcv_images).adapter!!.itemCount)
        for (i in clips.indices) {
            MeTestSupport.row(detail.findViewById(R.id.rcv_audio_recorder), i).performClick()
            // One player field serves every row, so the condition needs both parts: the player is
            // playing, and its data source has switched to the clicked row's clip.
            ApiServer.idleUntil { player(detail).isPlaying && shadowOf(player(detail)).dataSource == DataSource.toDataSource(clips[i]) }
        }
    }

    private fun player(activity: PatientQADetailActivity): MediaPlayer {
        // The field is read by reflection. Renaming it makes getDeclaredField throw
        // NoSuchFieldException, and a null value fails the non-null cast.
        val field = PatientQADetailActivity::class.java.getDeclaredField("mMediaPlayer")
        field.isAccessible = true
        return field.get(activity) as MediaPlayer
    }

    // E12: after agreeing to the notice, a question with a voice clip and a picture is sent
    @Test
    fun asksTheDoctorWithVoiceAndPicture() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // DoctorQActivity.start runs from a bare host activity, so the screen is built from
        // exactly the intent that start produces.
        DoctorQActivity.start(host, "")
        val activity = Robolectric.buildActivity(DoctorQActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ApiServer.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        // The notice is accepted through btn_result_submit before the question count is checked.
        MeTestSupport.confirmDialog(R.id.btn_result_submit)
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.tv_q_num).text.toString() == "剩余提问 10 次" }

        activity.findViewById<EditText>(R.id.et_describe_text).setText("饭后血糖偏高怎么办")
        val record = activity.findViewById<View>(R.id.Main_btnRecord)
        // A down event, three seconds of idle on the main looper, and an up event make a
        // three-second hold. The sent question later reports audioLength "3" from it.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        val voices = activity.findViewById<RecyclerView>(R.id.rcv_audio_recorder)
        ApiServer.idleUntil { voices.adapter!!.itemCount == 1 }
        MeTestSupport.pick(activity, R.id.img_add_pic)
        ApiServer.idleUntil { activity.findViewById<RecyclerView>(R.id.rcv_add_image).adapter!!.itemCount == 2 }

        activity.findViewById<View>(R.id.tv_btn_sumbit_q).performClick()
        ApiServer.idleUntil { activity.isFinishing }
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast())
        // The first entry on page 1 of size 10 is taken as the question just sent, because this
        // test creates no other question.
        val sent = api.consultPage(CommonPage2(1, 10)).blockingFirst().data.follow_list[0]
        assertEquals("饭后血糖偏高怎么办", sent.content)
        assertEquals("3", sent.audioLength)
        assertTrue(sent.images.isNotEmpty())
    }

    // the question form refuses an empty text
    @Test
    fun refusesAQuestionWithoutText() {
        val activity = Robolectric.buildActivity(DoctorQActivity::class.java,
            android.content.Intent().putExtra("tipsText", "")).setup().get()
        // Waiting for any count text makes sure the screen's data reply has been handled before
        // submit is clicked.
        ApiServer.idleUntil { activity.findViewById<TextView>(R.id.tv_q_num).text.isNotEmpty() }
        noticeShown()
        activity.findViewById<View>(R.id.tv_btn_sumbit_q).performClick()
        assertEquals("内容输入文字为1至1000字", ShadowToast.getTextOfLatestToast())
        // An empty first page afterwards shows that no question was created.
        assertEquals(0, api.consultPage(CommonPage2(1, 10)).blockingFirst().data.follow_list.size)
    }

    // E13: my question threads, and the follow-up opens the ask tab
    @Test
    fun showsMyThreadsAndAsksAFollowUp() {
        ask("血压忽高忽低")
        // start is given the application context, so its intent is read from the application's
        // shadow rather than from an activity's.
        OnlineMessageActivity.start(RuntimeEnvironment.getApplication(), 1, 1)
        val activity = Robolectric.buildActivity(OnlineMessageActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val row = MeTestSupport.row(activity.findViewById(R.id.rcv_msg_me_q), 0)
        assertEquals("血压忽高忽低", row.findViewById<TextView>(R.id.tv_content).text.toString())
        row.findViewById<View>(R.id.tv_next_add_q).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnlineMessageActivity::class.java.name, next.component!!.className)
        // The follow-up opens the same screen again, with index 0 and type 2.
        assertEquals(0, next.getIntExtra("index", -1))
        assertEquals(2, next.getIntExtra("type", -1))
        noticeShown()
    }

    // E13: closing the threads screen releases the players of its rows, the one playing too
    @Test
    fun closingMyThreadsReleasesTheirPlayers() {
        val players = mutableListOf<MediaPlayer>()
        // The listener records every MediaPlayer created from here on, so the final check covers
        // the players of all rows, not just the one that plays.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val clip = ApiServer.server.baseUrl() + "files/clip.m4a"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), ShadowMediaPlayer.MediaInfo(3000, 0))
        // One clip, one length and no pictures, each list ending in a semicolon.
        ask("血压忽高忽低", "$clip;", "3;")
        OnlineMessageActivity.start(RuntimeEnvironment.getApplication(), 1, 1)
        val controller = Robolectric.buildActivity(OnlineMessageActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val row = MeTestSupport.row(controller.get().findViewById(R.id.rcv_msg_me_q), 0)
        MeTestSupport.row(row.findViewById(R.id.rcv_audio_recorder), 0).performClick()
        ApiServer.idleUntil { players.any { it.isPlaying } }
        MeTestSupport.row(row.findViewById(R.id.rcv_doctor_a), 0)
        noticeShown()
        // Pause, stop and destroy run in lifecycle order, so the screen's teardown runs the way it
        // would when the screen closes.
        controller.pause().stop().destroy()
        // A ShadowMediaPlayer reaches END after release, so this asserts that every recorded
        // player was released, including the one still playing.
        assertTrue(players.all { shadowOf(it).state == ShadowMediaPlayer.State.END })
    }

    // the ask tab's notice comes in its own reply; waiting for it keeps that reply from landing in the next test's setup
    private fun noticeShown() = ApiServer.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }

    // E14: a keyword finds common answers; a title shows its answer; a new user may go on to ask
    @Test
    fun searchesCommonAnswers() {
        val home = api.consultHome().blockingFirst().data
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The consult home data comes straight from the server and is passed to start together
        // with its questionsNum.
        MoreMessageActivity.start(host, null, home, home.questionsNum)
        val activity = Robolectric.buildActivity(MoreMessageActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.et_search_str_list).setText("血糖")
        activity.findViewById<View>(R.id.tv_sumbit_search).performClick()
        val chat = activity.findViewById<RecyclerView>(R.id.rcv_more_msg_list)
        // Row 2 of the chat holds the search results as a nested list; tapping a result title adds
        // its answer as row 3.
        val results = MeTestSupport.row(chat, 2).findViewById<RecyclerView>(R.id.rcv_search_more_msg)
        MeTestSupport.row(results, 0).findViewById<View>(R.id.sb_left_title).performClick()
        val answer = MeTestSupport.row(chat, 3)
        assertEquals("3.9-6.1 mmol/L。", answer.findViewById<TextView>(R.id.tv_q_answer).text.toString())
        // The answer's tv_goto_q opens the question form, which is checked by class name.
        answer.findViewById<View>(R.id.tv_goto_q).performClick()
        assertEquals(DoctorQActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
