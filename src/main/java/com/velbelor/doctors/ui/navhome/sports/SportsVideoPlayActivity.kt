/*
 * Plays an exercise session as a series of videos, one VideoPlayFragment per pager page, with a
 * row of segment markers above it that fills in up to the current page. start() packs the user's
 * pre-exercise readings and the session preview into intent extras. initView builds the pages from
 * that preview, and onEvent later reads the other extras back to build the record request. Play
 * events arrive over the event bus between the registration in initView and the unregistration in
 * onDestroy. Saving a record hands off to the evaluation screen and closes this one.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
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
import com.velbelor.component_base.widget.layout.NoScrollViewPager
import com.velbelor.component_base.widget.rcv.GridSpaceItemDecoration
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.AppMvpFragment
import com.velbelor.doctors.http.rxhttp.request.event.VideoPlayEvent
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseNewExercisePreview
import com.velbelor.doctors.ui.fragment.VideoPlayFragment
import com.velbelor.doctors.ui.navhome.sports.adapter.SportsVideoPlayLinesAdapter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsVideoPlayPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsVideoPlayView
import com.velbelor.doctors.widget.eventbus.EventBusUtil
import kotlinx.android.synthetic.main.activity_sports_video_play.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(presenter = [SportsVideoPlayPresenter::class])
class SportsVideoPlayActivity : AppMvpActivity<SportsVideoPlayPresenter>(), SportsVideoPlayView {
    override fun getLayoutId(): Int {
        return R.layout.activity_sports_video_play
    }


    /**
     * These keys are shared by start() and by every getter that reads extras back, so a key
     * changed on one side must be changed on the other.
     */
    companion object {
        val ID = "id"
        val TYPE = "type"
        val ITEM = "responseExercisePreview"
        val DATE1 = "sbpBefore";//运动前收缩压
        val DATE2 = "dbpBefore";//运动前舒张压
        val DATE3 = "pulseBefore";//运动前脉率
        val DATE4 = "heartRateBefore";//运动前心率
        val DATE5 = "bgsBefore";//运动前血糖
        val TIME = "sportsTime";//单节课时长
        val EXERCISETIME = "exerciseTime";//拉伸时长
        /**
         * bgsBefore is the only Double reading and is read back with getDouble. The preview
         * travels as an extra that initView reads with getSerializable.
         */
        fun start(context: Context, id: Int, type: Int, sbpBefore: Int, dbpBefore: Int, pulseBefore: Int, heartRateBefore: Int, bgsBefore: Double, responseExercisePreview: ResponseNewExercisePreview, sportsTime: Int, exerciseTime: Int) {
            val intent = Intent(context, SportsVideoPlayActivity::class.java)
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
     * The adapters are set in initView, and the later uses call them with !!, so they assume
     * initView has already run.
     */
    private var sportsVideoPlayLinesAdapter: SportsVideoPlayLinesAdapter? = null

    private var mPagerAdapter: FragmentPagerAdapter<AppMvpFragment<*, *>>? = null
    /**
     * Holds the index of the page the last type-1 event moved to.
     */
    private var position: Int = 0

    @PresenterVariable
    private var sportsVideoPlayPresenter: SportsVideoPlayPresenter? = null

    /**
     * One page is built per entry of videoExerciseSubVOs. Each page is told the total page count
     * and its own index, and gets only that entry's exerciseUrl as its source.
     */
    override fun initView() {
        EventBusUtil.register(this)
        val item = getSerializable(ITEM) as ResponseNewExercisePreview
        mPagerAdapter = FragmentPagerAdapter(this)
        for (index in 0 until item.videoExerciseSubVOs.size) {
            mPagerAdapter!!.addFragment(VideoPlayFragment.Builder().sumPos(item.videoExerciseSubVOs.size).setPos(index).setVideoTitle("").setVideoSource(item.videoExerciseSubVOs[index].exerciseUrl).newInstance(), "")
        }

        vp_sports_video_pager.adapter = mPagerAdapter

        // The span equals the page count, so every segment marker sits on a single row. For
        // example, 4 videos give 4 columns and 4 markers.
        rcv_line.layoutManager = GridLayoutManager(context, mPagerAdapter!!.count)
        rcv_line.addItemDecoration(GridSpaceItemDecoration(mPagerAdapter!!.count, -0x1))
        sportsVideoPlayLinesAdapter = SportsVideoPlayLinesAdapter(context)
        rcv_line.adapter = sportsVideoPlayLinesAdapter
        // Starts with the first marker filled: getLineCount(4, 1) gives [true, false, false,
        // false].
        sportsVideoPlayLinesAdapter!!.setData(getLineCount(mPagerAdapter!!.count, 1))
        vp_sports_video_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fills every marker up to and including the selected page. Selecting index 2 of 4
            // gives getLineCount(4, 3), which is [true, true, true, false].
            override fun onPageSelected(position: Int) {
                sportsVideoPlayLinesAdapter!!.setData(getLineCount(mPagerAdapter!!.count, position + 1))
            }
        })

    }


    override fun initData() {

    }

    //视频总时长不包含拉伸的时间
    fun getVideoSumTime(): Int {
        return getInt(TIME)
    }

    //一节课的运动总时长（当前加载视频的时长总和）
    fun getVideoOneTime(): Int {
        var count = 0;
        if (mPagerAdapter!!.count > 0) {
            (0 until mPagerAdapter!!.count).forEach {
                count += (mPagerAdapter!!.getItem(it) as VideoPlayFragment).videoM;
            }
        }
        return count
    }

    //一节课的运动总时长+拉伸时长
    fun getVideoTime(): Int {
        var count = 0;
        if (mPagerAdapter!!.count > 0) {
            (0 until mPagerAdapter!!.count).forEach {
                count += (mPagerAdapter!!.getItem(it) as VideoPlayFragment).videoM;
            }
        }
        return count + getExerciseTime()
    }

    //课程后拉伸时长
    fun getExerciseTime(): Int {
        return getInt(EXERCISETIME)
    }

    /**
     * Runs on the main thread. Type 0 saves the record, type 1 moves to the next page, and type 2
     * jumps to the last page. Any other type, or a null event, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoPlayEvent?) {
        if (event?.type == 0) {
            //一节课的运动总时长
            var count = 0;
            if (mPagerAdapter!!.count > 0) {
                (0 until mPagerAdapter!!.count).forEach {
                    count += (mPagerAdapter!!.getItem(it) as VideoPlayFragment).videoM;
                }
            }
            Log.d("test", "总观看视频时长" + count);
            // exerciseTime is the sum of videoM over all pages, the same sum getVideoOneTime returns.
            // The result comes back in exerciseRecordAddSuccess.
            sportsVideoPlayPresenter?.exerciseRecordAdd(RequestExerciseRecordAdd(bgsBefore = getDouble(DATE5), dbpBefore = getInt(DATE2), exerciseId = getInt(ID), exerciseTime = count, exerciseType = getInt(TYPE), heartRateBefore = getInt(DATE4), pulseBefore = getInt(DATE3), sbpBefore = getInt(DATE1)))
        } else if (event?.type == 1) {
            // The position field is read from the pager here, so pages selected another way
            // (swipes, a jump to the end) are counted.
            position = vp_sports_video_pager.currentItem
            // On the last page a type-1 event stops here, so advancing never goes past count - 1.
            // With 3 pages and currentItem 2 it returns.
            if (position == mPagerAdapter!!.count - 1) {
                return
            }
            // The pre-increment keeps the field equal to the page requested. The pager's
            // page-change listener is what refreshes the markers.
            vp_sports_video_pager.setCurrentItem(++position)
        } else if (event?.type == 2) {
            vp_sports_video_pager.setCurrentItem(mPagerAdapter!!.count - 1)
        }

    }

    /**
     * Pairs with the register call in initView, so this activity stops receiving play events once
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * Builds needTheNum false entries, then sets the first posNum of them to true. For example,
     * getLineCount(3, 2) gives [true, true, false], and a posNum of zero or less leaves every
     * entry false. posNum must not exceed needTheNum, because ArrayList.set past the end throws
     * IndexOutOfBoundsException.
     */
    private fun getLineCount(needTheNum: Int, posNum: Int): List<Boolean> {
        val tempList = arrayListOf<Boolean>()
        if (needTheNum > 0) {
            (1..needTheNum).forEach {
                tempList.add(false)

            }
        }
        if (posNum > 0) {
            var count = 0;
            if (count < posNum) {
                (0 until posNum).forEach {
                    tempList.set(count++, true)
                }
            }
        }
        return tempList
    }

    private fun commonCountDownTimeDialog() {
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.common_count_down_time_dialog)
                .addOnShowListener { dialog ->
                    val countDown = dialog.findViewById<CountdownView>(R.id.countdownView)
                    val llStopPlay = dialog.findViewById<LinearLayout>(R.id.ll_stop_play)
                    val llRestart = dialog.findViewById<LinearLayout>(R.id.ll_restart)
                    val llNextPlay = dialog.findViewById<LinearLayout>(R.id.ll_next_play)
                    countDown.start(11000)
                    countDown.setOnCountdownEndListener { Log.d("end", "倒计时结束") }
                    llStopPlay.setOnClickListener {
                        countDown.pause()
                        llStopPlay.visibility = View.GONE
                        llRestart.visibility = View.VISIBLE
                    }
                    llRestart.setOnClickListener {
                        countDown.restart()
                        llStopPlay.visibility = View.VISIBLE
                        llRestart.visibility = View.GONE
                    }
                }
                .show()

    }

    private fun commonVideoPalyDialog() {
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.common_video_play_p_setting_dialog)
                .addOnShowListener { dialog ->
                    dialog.findViewById<LinearLayout>(R.id.ll_restart).setOnClickListener { }
                    //设置拉伸时间
                    dialog.findViewById<LinearLayout>(R.id.ll_stretch_time).setOnClickListener { }
                    //使用文档
                    dialog.findViewById<LinearLayout>(R.id.ll_play_doc).setOnClickListener { }


                }
                .show()

    }


    /**
     * Opens the evaluation screen with the id of the saved record, then finishes so that going
     * back does not return to the player. A null response makes the !! throw.
     */
    override fun exerciseRecordAddSuccess(data: ResponseExerciseRecordAdd?) {
        SportsEvaluationActivity.start(context, data!!.id)
        finish()

    }

}
