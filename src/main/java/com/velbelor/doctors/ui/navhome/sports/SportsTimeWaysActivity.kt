/*
 * Runs a timed exercise session: a four-second lead-in countdown, then a countdown of the target
 * length with a progress bar, pause, resume and stop controls, and finally saves an exercise
 * record through SportsVideoPlayPresenter. Every launch value arrives as an Intent extra written
 * by the companion start function and is read back with getInt, getDouble or getString under the
 * same keys. The target length is kept in time1 as milliseconds, and the elapsed seconds saved on
 * stop are derived from it minus what cdv_time still shows. A record is saved when the countdown
 * ends, when stop passes its checks, from the confirm dialog, or from the manual minute picker,
 * and a successful save opens SportsEvaluationActivity and closes this screen.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.bingoogolapple.progressbar.BGAProgressBar
import cn.iwgang.countdownview.CountdownView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordAdd
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExerciseRecordAdd
import com.velbelor.doctors.ui.navhome.sports.mvp.SportRecommendPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsVideoPlayPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsVideoPlayView
import com.velbelor.doctors.utils.Arith
import com.velbelor.doctors.utils.TimeUtils
import com.contrarywind.view.SWheelView

/**
 * Implements SportsVideoPlayView so the presenter can report a saved record back through
 * exerciseRecordAddSuccess.
 */
@CreatePresenter(presenter = [SportsVideoPlayPresenter::class])
class SportsTimeWaysActivity : AppMvpActivity<SportRecommendPresenter>(), SportsVideoPlayView {
    /**
     * Every call through this field uses ?., so while it is null the save request is simply not
     * sent.
     */
    @PresenterVariable
    private var sportsVideoPlayPresenter: SportsVideoPlayPresenter? = null
    private var sbpBefore = 0//血压高
    private var dbpBefore = 0//血压低
    private var pulseBefore = 0//脉搏
    private var heartRateBefore = 0//心跳
    private var bgsBefore = 0.0//血糖


    override fun getLayoutId(): Int {
        return R.layout.activity_sports_time_ways
    }

    override fun initView() {
        setTitle(getString(NAME))
        GlideApp.with(context)
            .load(getString(IMGURL))
            .transform(
                MultiTransformation(
                    CenterCrop(), RoundedCorners(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics
                        )
                            .toInt()
                    )
                )
            )
            .into(findViewById<AppCompatImageView>(R.id.img_sports_coverUrl))

        // TIME holds the target in seconds and time1 keeps it in milliseconds, e.g. 1800 becomes
        // 1800000, which sportsTime later passes to cdv_time.start.
        time1 = getInt(TIME)*1000
        findViewById<AppCompatTextView>(R.id.tv_exerciseTime).text = "目标：" + TimeUtils.msToTime(getInt(
            TIME)) + "分钟"

        //1、开始前倒计时
        findViewById<CountdownView>(R.id.startCdvTime).setOnCountdownIntervalListener(1000
        ) { cdv, _ ->
            if (cdv.second == 0) {
                findViewById<TextView>(R.id.tv_start_sports_time).text = "开始"
            } else {
                findViewById<TextView>(R.id.tv_start_sports_time).text = "${cdv.second}"
            }
        }
        // A 4000 ms lead-in: the interval listener above shows the remaining second on each tick
        // and switches to 开始 when it reads 0, and the end listener below then starts the real
        // session through sportsTime.
        findViewById<CountdownView>(R.id.startCdvTime).start(4*1000.toLong())
        findViewById<CountdownView>(R.id.startCdvTime).setOnCountdownEndListener { _ ->
            sportsTime()
        }

        //2、运动中--暂停
        findViewById<AppCompatImageView>(R.id.img_pause_time).setOnClickListener {
            // Pausing swaps the single pause control for the stop and resume controls; the resume
            // listener or the dialog's continue button restores the layout.
            findViewById<LinearLayout>(R.id.ll_pause_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_stop_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_play_time).visibility = View.VISIBLE
            findViewById<CountdownView>(R.id.cdv_time).pause()
        }
        //结束
        findViewById<AppCompatImageView>(R.id.img_stop_time).setOnClickListener {
            // Debug output only; the value actually used is computed below.
            Log.d("123","总秒"+time1/1000 + "还剩："+findViewById<CountdownView>(R.id.cdv_time).minute.toInt()+"分，"+"还剩:"+findViewById<CountdownView>(R.id.cdv_time).second+"秒")
            Log.d("123","花了多长时间秒"+ Arith.sub(time1/1000.toDouble(),(findViewById<CountdownView>(R.id.cdv_time).minute.toInt()*60+findViewById<CountdownView>(R.id.cdv_time).second.toInt()).toDouble()))
            // Elapsed seconds are the target in seconds minus the remaining hour*3600+minute*60+second. With
            // time1 = 1800000 and 20:00 left, that is 1800 - 1200 = 600.
            val second =  Arith.sub(time1/1000.toDouble(),(findViewById<CountdownView>(R.id.cdv_time).hour.toInt()*3600+findViewById<CountdownView>(R.id.cdv_time).minute.toInt()*60+findViewById<CountdownView>(R.id.cdv_time).second.toInt()).toDouble())
            // Under 300 seconds the session cannot be saved: the timer is paused and the dialog
            // gets isSTime = true, so its end button leaves without a record.
            if(second<300){
                findViewById<CountdownView>(R.id.cdv_time).pause()
                commonConfirmDialog("运动时间过短，无法保存记录 再坚持一下吧",true)
            }else{
                // EXERCISETIME is the time already done, so with 600 done, 600 elapsed and a 1800
                // target the user is warned but may still end and save from the dialog. Otherwise
                // the elapsed seconds are saved straight away.
                if(getInt(EXERCISETIME)+second<getInt(TIME)){
                    findViewById<CountdownView>(R.id.cdv_time).pause()
                    commonConfirmDialog("您当前还未完成今日运动目标 结束运动后！",false)
                }else{
                    // Argument order is DATE5, DATE2, ID, seconds, TYPE, DATE4, DATE3, DATE1, the
                    // same in every save call in this class.
                    sportsVideoPlayPresenter?.exerciseRecordAdd(RequestExerciseRecordAdd(getDouble(DATE5),getInt(DATE2),getInt(ID),second.toInt(),getInt(TYPE),getInt(DATE4),getInt(DATE3),getInt(DATE1)))
                }
            }

        }
        //3、运动中--播放
        findViewById<LinearLayout>(R.id.ll_play_time).setOnClickListener {
            // restart() is paired with the pause() in the pause listener, and the layout goes back
            // to showing only the pause control.
            findViewById<CountdownView>(R.id.cdv_time).restart()

            findViewById<LinearLayout>(R.id.ll_pause_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_stop_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_play_time).visibility = View.GONE
        }

    }

    /**
     * Shared bottom dialog for the stop checks: the cancel button, labelled 结束运动, ends the session
     * and the submit button, labelled 继续运动, resumes it. isSTime chooses whether ending discards
     * the session or saves the elapsed seconds worked out as in the stop listener.
     */
    private fun commonConfirmDialog(str: String,isSTime:Boolean) {
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
            .setContentView(R.layout.common_custom_confirm_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(com.aliyun.vodplayer.R.id.tv_title, "")
            .setText(R.id.btn_result_cancel, "结束运动")
            .setText(R.id.btn_result_submit, "继续运动")
            .setText(R.id.describe_text_et, str)
            .setOnClickListener(R.id.btn_result_cancel) { dialog, _ ->
                if(isSTime)
                {
                    findViewById<CountdownView>(R.id.cdv_time).stop()
                    finish()
                }else{
                    findViewById<CountdownView>(R.id.cdv_time).stop()
                    // Saving leaves the activity open until exerciseRecordAddSuccess finishes it;
                    // the dialog is dismissed below in both branches.
                    sportsVideoPlayPresenter?.exerciseRecordAdd(RequestExerciseRecordAdd(getDouble(DATE5),getInt(DATE2),getInt(ID),Arith.sub(time1/1000.toDouble(),(findViewById<CountdownView>(R.id.cdv_time).hour.toInt()*3600+findViewById<CountdownView>(R.id.cdv_time).minute.toInt()*60+findViewById<CountdownView>(R.id.cdv_time).second.toInt()).toDouble()).toInt(),getInt(TYPE),getInt(DATE4),getInt(DATE3),getInt(DATE1)))
                }
                dialog.dismiss()
            }
            .setOnClickListener(R.id.btn_result_submit) { dialog, _ ->
                findViewById<CountdownView>(R.id.cdv_time).restart()

                // Same layout as after the resume control, so the pause control shows again.
                findViewById<LinearLayout>(R.id.ll_pause_time).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_stop_time).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_play_time).visibility = View.GONE

                dialog.dismiss()
            }
            .addOnShowListener {

            }
            .show()
    }


    /**
     * Opens the evaluation screen for the saved record's id and closes this one, which is how a
     * successful save leaves the activity.
     */
    override fun exerciseRecordAddSuccess(data: ResponseExerciseRecordAdd?) {
        SportsEvaluationActivity.start(context, data!!.id)
        finish()
    }

    /**
     * Target length in milliseconds; it is 0 until initView sets it, and sportsTime must run after
     * that because it starts cdv_time with this value.
     */
    private var time1 =0 //运动时间



    //开始运动
    fun sportsTime() {
        // The lead-in text is hidden and the session countdown, target label and pause control
        // appear.
        findViewById<TextView>(R.id.tv_start_sports_time).visibility = View.GONE
        findViewById<CountdownView>(R.id.cdv_time).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_exerciseTime).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_pause_time).visibility = View.VISIBLE
        //1、运动时间倒计时

        findViewById<CountdownView>(R.id.cdv_time).setOnCountdownIntervalListener(1000
        ) { _, _ ->
                findViewById<BGAProgressBar>(R.id.sports_pb_count).setProgress(
                    100 - Arith.proportionInts(
                        (findViewById<CountdownView>(R.id.cdv_time).hour.toInt()*3600+findViewById<CountdownView>(R.id.cdv_time).minute.toInt()*60+findViewById<CountdownView>(R.id.cdv_time).second.toInt()),
                        time1 / 1000
                    ).toInt()
                )

        }
        // On each one-second tick the listener above sets the bar to 100 minus
        // Arith.proportionInts of the remaining seconds (hour*3600 + minute*60 + second) and the
        // total seconds time1/1000.
        findViewById<CountdownView>(R.id.cdv_time).start((time1).toLong())
        findViewById<CountdownView>(R.id.cdv_time).setOnCountdownEndListener { _ ->
            findViewById<BGAProgressBar>(R.id.sports_pb_count).setProgress(
                100
            )
            // Reaching zero fills the bar and saves the whole target, time1/1000 seconds, with
            // neither the 300-second check nor the goal check used by the stop button.
            sportsVideoPlayPresenter?.exerciseRecordAdd(RequestExerciseRecordAdd(getDouble(DATE5),getInt(DATE2),getInt(ID),time1/1000,getInt(TYPE),getInt(DATE4),getInt(DATE3),getInt(DATE1)))
        }
    }
    /**
     * The title bar's right action lets the user enter a length by hand instead of timing it.
     */
    override fun onRightClick(view: View?) {
        super.onRightClick(view)
        commonConfirmDialog()
    }
    /**
     * Builds the manual-entry dialog on each call and replaces the stored reference. The wheel
     * lists MINEXERCISETIME/60 to MAXEXERCISETIME/60 minutes inclusive: with 600 and 3600 it holds
     * 10 to 60, index 15 is "25", and saving sends 25 * 60 = 1500 seconds. The save handler does
     * not dismiss the dialog; the activity closes once exerciseRecordAddSuccess runs.
     */
    private fun commonConfirmDialog() {
        commonConfirmDialog =
            BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.s_sports_time_ways_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(com.aliyun.vodplayer.R.id.tv_title, "本次运动时长（分钟）")
                .setText(R.id.btn_result_cancel, "取消")
                .setText(R.id.btn_result_submit, "保存")
                .setOnClickListener(R.id.btn_result_submit) { _, _ ->
                    sportsVideoPlayPresenter?.exerciseRecordAdd(
                        RequestExerciseRecordAdd(
                            getDouble(
                                DATE5
                            ),
                            getInt(DATE2),
                            getInt(ID),
                            sports_data?.get(
                                wheelview_1?.getCurrentItem()!!
                            )!!.toInt() * 60,
                            getInt(TYPE),
                            getInt(DATE4),
                            getInt(DATE3),
                            getInt(DATE1)
                        )
                    )
                }
                .setOnClickListener(R.id.btn_result_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setOnCreateListener {
                    // The wheel is looked up in the create listener because it lives in the
                    // dialog's layout, and it is kept in a field so the save handler can read its
                    // current item.
                    wheelview_1 = it.findViewById<View>(R.id.wheelview_1) as SWheelView?
                    wheelview_1?.setCyclic(false)
                    wheelview_1?.setCurrentItem(15)
                    // analogData also stores the list in sports_data, which the save handler
                    // indexes with the wheel's current item, so the two stay in the same order.
                    wheelview_1?.adapter = ArrayWheelAdapter(analogData(getInt(MINEXERCISETIME) / 60, getInt(MAXEXERCISETIME) / 60))
                }
                .addOnShowListener {

                }
                .setCancelable(false)
                .create()
        commonConfirmDialog?.show()
    }


    private var commonConfirmDialog: BaseDialog? = null


    private var wheelview_1: SWheelView? = null
    private var sports_data: MutableList<String>? = null
    /**
     * Builds one string per whole minute from min to max inclusive, keeps it in sports_data and
     * returns it; if min is greater than max the list is empty.
     */
    private fun analogData(min: Int, max: Int): MutableList<String>? {
        sports_data = mutableListOf()
        for (i in min..max) {
            sports_data?.add("" + i)
        }
        return sports_data
    }

    override fun initData() {

    }






    companion object {
        /**
         * Intent extra keys shared by start and the reads in this class; TIME, EXERCISETIME,
         * MINEXERCISETIME and MAXEXERCISETIME are in seconds.
         */
        val ID="id"
        val TYPE="type"
        val NAME = "sportsName"
        val TIME = "sportsTime"
        val IMGURL = "sportsUrl"
        val DATE1 = "sbpBefore"  //血压高
        val DATE2 = "dbpBefore"  //血压低
        val DATE3 = "pulseBefore"//脉搏
        val DATE4 = "heartRateBefore"//心跳
        val DATE5 = "bgsBefore"//血糖
        val MINEXERCISETIME = "minExerciseTime"
        val MAXEXERCISETIME = "maxExerciseTime"
        val EXERCISETIME="exerciseTime"

        /**
         * Packs every argument into the Intent under the companion keys; bgsBefore is the only
         * Double and is read back with getDouble.
         */
        fun start(context: Context, id: Int, type: Int, sportsName: String, sportsTime: Int, sportsUrl: String,  sbpBefore:Int,
                         dbpBefore:Int,
                         pulseBefore:Int,
                         heartRateBefore:Int,
                         bgsBefore:Double,exerciseTime: Int,minExerciseTime: Int,maxExerciseTime: Int) {
            val intent = Intent(context, SportsTimeWaysActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(TYPE, type)
            intent.putExtra(NAME, sportsName)
            intent.putExtra(TIME, sportsTime)
            intent.putExtra(IMGURL, sportsUrl)
            intent.putExtra(DATE1, sbpBefore)
            intent.putExtra(DATE2, dbpBefore)
            intent.putExtra(DATE3, pulseBefore)
            intent.putExtra(DATE4, heartRateBefore)
            intent.putExtra(DATE5, bgsBefore)
            intent.putExtra(EXERCISETIME,exerciseTime)
            intent.putExtra(MINEXERCISETIME,minExerciseTime)
            intent.putExtra(MAXEXERCISETIME,maxExerciseTime)
            context.startActivity(intent)
        }
    }
}
