/*
 * Plays an exercise as a row of videos, one AliyunPlayerFragment per ViewPager page, with a strip
 * of progress segments under the pager. initView reads the serialized preview from the intent,
 * builds the pages, and lights one segment per page reached whenever a page is selected. EventBus
 * events drive the rest. Type 0 sums every page's getVideoM() and sends an exercise record with
 * the before-values that start() stored, type 1 steps to the next page, and type 2 jumps to the
 * last one. When the presenter reports success, exerciseRecordAddSuccess opens the evaluation
 * screen and closes this one.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.iwgang.countdownview.CountdownView

import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.base.FragmentPagerAdapter
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.rcv.GridSpaceItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.event.VideoPlayEvent
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseNewExercisePreview
import com.velbelor.doctors.ui.fragment.AliyunPlayerFragment
import com.velbelor.doctors.ui.navhome.sports.adapter.SportsVideoPlayLinesAdapter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsVideoPlayPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsVideoPlayView
import com.velbelor.doctors.widget.eventbus.EventBusUtil

import kotlinx.android.synthetic.main.activity_ali_yun_sports_video_play.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(presenter = [SportsVideoPlayPresenter::class])
class AliYunSportsVideoPlayActivity : AppMvpActivity<SportsVideoPlayPresenter>(), SportsVideoPlayView {

    /**
     * The presenter is reached only through this nullable field, so each call on it uses ?. and is
     * skipped while it is null.
     */
    @PresenterVariable
    private var sportsVideoPlayPresenter: SportsVideoPlayPresenter? = null

    /**
     * Assigned in initView; later methods dereference it with !!, so they must run after initView.
     */
    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null
    private var sportsVideoPlayLinesAdapter: SportsVideoPlayLinesAdapter? = null
    /**
     * Written and read only in the type 1 branch of onEvent.
     */
    private var position = 0

    override fun initView() {
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // this activity and deliver events after it is destroyed.
        EventBusUtil.register(this)
        // start() stores the preview under ITEM; the cast throws if the extra is absent or of
        // another type.
        val mVideoList = getSerializable(ITEM) as ResponseNewExercisePreview

        mPagerAdapter = FragmentPagerAdapter<AppMvpFragment<*, *>>(this)
        // Page i gets its URL, its index and the total. A list of three gives pages 0, 1 and 2,
        // each told the total is 3; an empty list gives the empty range 0..-1 and no pages.
        for (i in 0..(mVideoList.videoExerciseSubVOs.size-1)) {
            mPagerAdapter!!.addFragment(AliyunPlayerFragment.newInstance(mVideoList.videoExerciseSubVOs.get(i).exerciseUrl,i,mVideoList.videoExerciseSubVOs.size), "")
        }

        vp_sports_video_pager.adapter = mPagerAdapter
        // One grid column per page keeps all segments in a single row; GridLayoutManager rejects a
        // span count below 1, so an empty video list throws here.
        rcv_line.layoutManager = GridLayoutManager(getContext(), mPagerAdapter!!.count)
        rcv_line.addItemDecoration(GridSpaceItemDecoration(mPagerAdapter!!.count, Color.WHITE))
        sportsVideoPlayLinesAdapter = SportsVideoPlayLinesAdapter(getContext())
        rcv_line.adapter = sportsVideoPlayLinesAdapter

        // Lights only the first segment, matching page 0.
        sportsVideoPlayLinesAdapter!!.setData(getLineCount(mPagerAdapter!!.count, 1))
        //滑动监听
        vp_sports_video_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(pos: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The page index is 0-based and the segment count is 1-based: selecting page 2 of 4
            // lights three segments.
            override fun onPageSelected(position: Int) {
                sportsVideoPlayLinesAdapter!!.setData(getLineCount(mPagerAdapter!!.count, position + 1))
            }
        })
    }

    /**
     * Returns the exerciseTime extra as passed to start().
     */
    fun getExerciseTime(): Int = getInt(EXERCISETIME)
    fun getVideoSumTime(): Int = getInt(TIME)
    /**
     * Adds up getVideoM() of every page, each converted to Int; with no pages it returns 0. Every
     * page must be an AliyunPlayerFragment or the cast throws.
     */
    fun getVideoOneTime(): Int {
        var oneTime = 0
        var count = mPagerAdapter!!.count
        if (count > 0) {
            var i = 0
            do {
                val fragment = mPagerAdapter?.getItem(i) as AliyunPlayerFragment
                oneTime +=fragment.getVideoM().toInt()
            } while (++i < count)
        }
        return oneTime
    }
    /**
     * Same sum plus the exerciseTime extra: pages of 120 and 90 with an extra of 30 give 240.
     */
    fun getVideoTime(): Int {
        var oneTime = 0
        var count = mPagerAdapter!!.count
        if (count > 0) {
            var i = 0
            do {
                val fragment = mPagerAdapter?.getItem(i) as AliyunPlayerFragment
                oneTime +=fragment.getVideoM().toInt()
            } while (++i < count)
        }
        return oneTime+getExerciseTime()
    }

    /**
     * MAIN delivery lets the handler change the pager and call the presenter from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoPlayEvent?) {
        // A null event gives a null type, which matches no branch, so nothing happens.
        if(event?.type ==0){
            var videoFinishTime = 0
            var count = mPagerAdapter!!.count
            if (count > 0) {
                var i = 0
                do {
                    val fragment = mPagerAdapter?.getItem(i) as AliyunPlayerFragment
                    videoFinishTime +=fragment.getVideoM().toInt()
                } while (++i < count)
            }
            // The before-values are read back under the same keys start() wrote them to. exerciseTime
            // is the summed video length across all pages.
            sportsVideoPlayPresenter?.exerciseRecordAdd(
                RequestExerciseRecordAdd(
                    bgsBefore = getDouble(DATE5),
                    dbpBefore = getInt(DATE2),
                    exerciseId = getInt(ID),
                    exerciseTime = videoFinishTime,
                    exerciseType = getInt(TYPE),
                    heartRateBefore = getInt(DATE4),
                    pulseBefore = getInt(DATE3),
                    sbpBefore = getInt(DATE1)
                )
            )
            return
        }else if(event?.type ==1){
            // The position field is read from the pager here. The page listener's own parameter
            // shadows it, so swipes leave it unchanged.
            position = vp_sports_video_pager.currentItem
            // On the last page the event is ignored; otherwise the pager advances by one, so with
            // three pages a request on page 1 moves to page 2.
            if (position == mPagerAdapter!!.count - 1) {
                return
            } else
                vp_sports_video_pager.setCurrentItem(++position)
            return
        }else if(event?.type ==2){
            // Jumps straight to the last page whatever the current one is.
            vp_sports_video_pager.setCurrentItem(mPagerAdapter!!.count - 1)
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Builds needTheNum false entries, then sets the first posNum to true: needTheNum 4 and posNum
     * 2 give [true, true, false, false]. posNum must not exceed needTheNum, or the write past the
     * end throws IndexOutOfBoundsException.
     */
    private fun getLineCount(needTheNum: Int, posNum: Int): MutableList<Boolean> {
        val booleanList = mutableListOf<Boolean>()
        //先创建好要显示几条
        if (needTheNum > 0) {
            var i = 0
            do {
                booleanList.add(false)
            } while (++i < needTheNum)
        }
        //再设置选择第几条了
        if (posNum > 0) {
            if (posNum > 0) {
                var i = 0
                do {
                    booleanList[i] = true
                } while (++i < posNum)
            }
        }
        return booleanList
    }

    /**
     * The views are looked up in the show listener, and each !! throws if the layout lacks that
     * view. Pause stops the countdown and swaps the pause row for the continue row; continue calls
     * restart() and swaps them back. The end listener only logs.
     */
    private fun commonCountDownTimeDialog() {
        BaseDialog.Builder<BaseDialog.Builder<*>>(getActivity())
            .setContentView(R.layout.common_count_down_time_dialog)
            .addOnShowListener { dialog ->
                val countdownView = dialog.findViewById<CountdownView>(2131296557)
                val pauseLayout = dialog.findViewById<LinearLayout>(2131297020)
                val continueLayout = dialog.findViewById<LinearLayout>(2131297022)
                val nextPlayLayout = dialog.findViewById<LinearLayout>(R.id.ll_next_play)
                countdownView!!.start(11000L)
                countdownView.setOnCountdownEndListener {
                    Log.d("end", "倒计时结束")
                }
                pauseLayout!!.setOnClickListener {
                    countdownView.pause()
                    pauseLayout!!.visibility = View.GONE
                    continueLayout!!.visibility = View.VISIBLE
                }
                continueLayout!!.setOnClickListener {
                    countdownView.restart()
                    pauseLayout.visibility = View.VISIBLE
                    continueLayout.visibility = View.GONE
                }
            }
            .show()
    }

    /**
     * Builds the settings dialog and wires its three rows once it is shown; each !! throws if the
     * layout lacks that row.
     */
    private fun commonVideoPalyDialog() {
        BaseDialog.Builder<BaseDialog.Builder<*>>(getActivity())
            .setContentView(R.layout.common_video_play_p_setting_dialog)
            .addOnShowListener { dialog ->
                // The option rows only take the click; they do nothing else yet
                val firstLayout = dialog.findViewById<LinearLayout>(2131297022)
                firstLayout!!.setOnClickListener {
                }
                val stretchTimeLayout = dialog.findViewById<LinearLayout>(R.id.ll_stretch_time)
                stretchTimeLayout!!.setOnClickListener {
                }
                val lastLayout = dialog.findViewById<LinearLayout>(2131297037)
                lastLayout!!.setOnClickListener {
                }
            }
            .show()
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.activity_ali_yun_sports_video_play

    companion object {
        val ID = "id"
        val TYPE = "type"
        val ITEM: String = "responseExercisePreview"
        val DATE1 = "sbpBefore"
        val DATE2 = "dbpBefore"
        val DATE3 = "pulseBefore"
        val DATE4 = "heartRateBefore"
        val DATE5 = "bgsBefore"
        val TIME: String = "sportsTime"
        val EXERCISETIME: String = "exerciseTime"

        /**
         * Puts every argument into an extra under the companion keys. initView, the
         * getInt/getDouble readers and onEvent read the values back under those same keys. The
         * preview goes in as the serializable ITEM extra.
         */
        fun start(context: Context, id: Int, type: Int, sbpBefore: Int, dbpBefore: Int, pulseBefore: Int, heartRateBefore: Int, bgsBefore: Double, responseExercisePreview: ResponseNewExercisePreview, sportsTime: Int, exerciseTime: Int) {
            val intent = Intent(context, AliYunSportsVideoPlayActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(TYPE, type)
            intent.putExtra(DATE1, sbpBefore)
            intent.putExtra(DATE2, dbpBefore)
            intent.putExtra(DATE3, pulseBefore)
            intent.putExtra(DATE4, heartRateBefore)
            intent.putExtra(DATE5, bgsBefore)
            intent.putExtra(DATE5, bgsBefore)
            intent.putExtra(ITEM, responseExercisePreview)
            intent.putExtra(TIME, sportsTime)
            intent.putExtra(EXERCISETIME, exerciseTime)
            context.startActivity(intent)
        }
    }

    /**
     * Opens the evaluation screen with the id of the new record, then finishes this activity.
     * data!! throws if the presenter passes null.
     */
    override fun exerciseRecordAddSuccess(data: ResponseExerciseRecordAdd?) {
        SportsEvaluationActivity.start(getContext(),data!!.id)
        finish()
    }
}
