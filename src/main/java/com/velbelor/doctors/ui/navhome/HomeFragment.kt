/*
 * Drives the home screen: each onResume asks the presenter for the home data, and
 * newHomeListSuccess stores the response in newHomeList and passes it to a chain of fill methods.
 * Those methods set the risk card, the weekly blood pressure and blood sugar percentages, the
 * animated figure, the five reminder bubbles, the two balloons, the weekly plan list, the unread
 * badge and the pause dialog. The bubble, balloon and plan click handlers read that stored
 * response by slot index, so they act on whatever the last successful refresh delivered and do
 * nothing before the first one. The figure works as a state machine of GIFs: one-shot animations
 * report their end through GifListener and then switch to a looping silent or walking state. The
 * drug reminder dialog sends a record through the presenter, and addRemindRecordSuccess then
 * closes the dialog and refreshes the page.
 */
package com.velbelor.doctors.ui.navhome

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.view.View
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velbelor.component_base.base.BaseAdapter
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.home.NewHomeList
import com.velbelor.doctors.http.rxhttp.response.navhealth.DrugRemindSublistVO
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.navhome.adapter.DrugDialogAdapter
import com.velbelor.doctors.ui.navhome.adapter.WeekHealthPlanListVOSAdapter
import com.velbelor.doctors.ui.navhome.adapter.XingCountAdapter
import com.velbelor.doctors.ui.navhome.food.FoodRecommendActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.ImportBlooodLipidsActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.task.BloodPressureTaskActivity
import com.velbelor.doctors.ui.navhome.measuring.task.BloodSugarTaskActivity
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.RemindDrugActivity
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.MonitorMindActivity
import com.velbelor.doctors.ui.navhome.sports.SportsPlanActivity
import com.velbelor.doctors.ui.navme.activity.UserDoctorsActivity
import com.velbelor.doctors.utils.SharedPre
import kotlinx.android.synthetic.main.nav_new_home_fragment2_new.*
import kotlin.math.abs

/**
 * <pre>
 * 首页
 * </pre>
 */
@CreatePresenter(presenter = [HomePresenter::class])
class HomeFragment : TitleBarMvpFragment<MainActivity?, HomePresenter?>(), HomeView,
    BaseAdapter.OnItemClickListener {
    @PresenterVariable
    private var newHomePresenter: HomePresenter? = null
    private var xingCountAdapter: XingCountAdapter? = null
    /**
     * Holds the pause warning dialog so a later refresh can dismiss it before building another
     * one.
     */
    private var baseDialog: BaseDialog? = null
    /**
     * Holds the drug reminder dialog so addRemindRecordSuccess can close it once the record is
     * saved.
     */
    private var baseDialogDrug: BaseDialog? = null
    /**
     * Last response passed to newHomeListSuccess. It stays null until the first successful load,
     * and the click handlers read bubble, balloon and percentage data from it rather than from the
     * views.
     */
    private var newHomeList: NewHomeList? = null
    /**
     * Replaced with a new instance each time weekHealthPlanListVOS finds plan entries. onItemClick
     * looks up tapped rows through it, so it has to be the adapter currently attached to
     * rcv_health_planList.
     */
    private var weekHealthPlanListVOSAdapter: WeekHealthPlanListVOSAdapter? = null

    /**
     * Refreshes on every return to the screen, not only the first, so the figure state, bubbles
     * and pause dialog follow the server after the user comes back from any screen opened here.
     */
    override fun onResume() {
        super.onResume()
        newHomePresenter?.newHomeList()
    }

    override fun getLayoutId(): Int {
        return R.layout.nav_new_home_fragment2_new
    }

    /**
     * Only registers listeners, and none of them reads data at registration time, so they can be
     * set before any response arrives.
     */
    override fun initView() {
        ll_ten_years_cardiovascular_disease_risk.setOnClickListener {
            startActivity(
                TenYearsCardiovascularDiseaseRiskActivity::class.java
            )
        }
        tv_today_remind.setOnClickListener { startActivity(TodayRemindActivity::class.java) }
        fl_enableDrugRemindFlag.setOnClickListener { startActivity(RemindDrugActivity::class.java) }
        fl_enableDetectFlag.setOnClickListener { startActivity(MonitorMindActivity::class.java) }
        // Each bubble view passes a fixed slot index from 0 to 4. homeRemindAlarmClock uses it to
        // index homeVO.bubbleList, in the same order that initBubbleList fills the views.
        ll_home_remind_alarm_clock_item01.setOnClickListener { homeRemindAlarmClock(0) }
        ll_home_remind_alarm_clock_item02.setOnClickListener { homeRemindAlarmClock(1) }
        ll_home_remind_alarm_clock_item03.setOnClickListener { homeRemindAlarmClock(2) }
        ll_home_remind_alarm_clock_item04.setOnClickListener { homeRemindAlarmClock(3) }
        ll_home_remind_alarm_clock_item05.setOnClickListener { homeRemindAlarmClock(4) }
        // Reads the type of balloon slot 0 at click time: 1 or 2 goes to homeRecord with that
        // value, and any other type, or no response yet, does nothing. get(0) throws if the list
        // is present but empty.
        ll_balloonList_01.setOnClickListener {
            if (newHomeList?.homeVO?.balloonList?.get(0)?.type == 1) {
                newHomePresenter?.homeRecord(1)
            } else if (newHomeList?.homeVO?.balloonList?.get(0)?.type == 2) {
                newHomePresenter?.homeRecord(2)
            }
        }
        // Same as the first balloon but for slot 1, so the list needs at least two entries for a
        // click to be handled without an exception.
        ll_balloonList_02.setOnClickListener {
            if (newHomeList?.homeVO?.balloonList?.get(1)?.type == 1) {
                newHomePresenter?.homeRecord(1)
            } else if (newHomeList?.homeVO?.balloonList?.get(1)?.type == 2) {
                newHomePresenter?.homeRecord(2)
            }
        }
        // Opens the doctor list; the view can only be tapped when initData has made it visible.
        tvMsg.setOnClickListener {
            startActivity(
                UserDoctorsActivity::class.java
            )
        }
    }

    /**
     * Runs before any data arrives, so the figure starts in the man silent loop whatever the
     * user's sex, until initPersonStatus replaces it.
     */
    override fun initData() {
        //初始化安静静止的图标数据
        initManSilentIc()
        // Reads the consult switch saved in SharedPre. Only the value 1 shows the message entry;
        // any other stored value hides it.
        val isOpenConsult = SharedPre.getInt("isOpenConsult")
        tvMsg.visibility = if (isOpenConsult == 1) View.VISIBLE else View.GONE
    }

    /**
     * 初始化男人Hi图标数据
     */
    fun initManHi() {
        // Hi state: the init container is shown, and the standard container and the clouds are
        // hidden. The empty gifPlayComplete means nothing follows the single play.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.VISIBLE
        rl_man_woman_standard.visibility = View.GONE
        //加载Gif图
        loadOneTimeGif(
            context,
            R.drawable.gif_man_hi_ic,
            gif_man,
            object : GifListener {
                override fun gifPlayComplete() {
                }
            }
        )
    }

    /**
     * 初始化男人安静静止图标数据
     */
    fun initManSilentIc() {
        // Silent state: the standard container is shown, the clouds are hidden, and the silent GIF
        // loops in gif_man with no end callback. The zan and weekly plan animations fall back here
        // when isSilent is true.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.GONE
        rl_man_woman_standard.visibility = View.VISIBLE
        //加载Gif图
        loadMoreTimeGif(
            R.drawable.gif_man_silent_ic,
            gif_man
        )
    }

    /**
     * 初始化男人行走图标数据
     */
    fun initManWalkIc() {
        // Walking is the only state that shows the clouds view. It loads a looping clouds GIF
        // there alongside the walking figure.
        gif_img_clouds.visibility = View.VISIBLE
        rl_man_woman_init.visibility = View.GONE
        rl_man_woman_standard.visibility = View.VISIBLE
        //加载Gif图
        loadMoreTimeGif(R.drawable.git_home_move_clouds, gif_img_clouds)
        loadMoreTimeGif(R.drawable.gif_man_walk_ic, gif_man)
    }

    /**
     * 初始化女人Hi图标数据
     */
    fun initWoManHi() {
        // Same layout switch as initManHi but with the woman hi GIF. It also loads into gif_man,
        // which holds the figure for both sexes.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.VISIBLE
        rl_man_woman_standard.visibility = View.GONE
        //加载Gif图
        loadOneTimeGif(
            context,
            R.drawable.gif_woman_hi_ic,
            gif_man, object : GifListener {
                override fun gifPlayComplete() {
                }
            }
        )
    }

    /**
     * 初始化女人安静静止图标数据
     */
    fun initWoManSilentIc() {
        // Woman counterpart of initManSilentIc, and the fallback for the woman zan and weekly plan
        // animations when isSilent is true.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.GONE
        rl_man_woman_standard.visibility = View.VISIBLE
        //加载Gif图
        loadMoreTimeGif(
            R.drawable.gif_woman_silent_ic,
            gif_man
        )
    }

    /**
     * 初始化女人行走图标数据
     */
    fun initWoManWalkIc() {
        // Woman counterpart of initManWalkIc, with the same clouds loop.
        gif_img_clouds.visibility = View.VISIBLE
        rl_man_woman_init.visibility = View.GONE
        rl_man_woman_standard.visibility = View.VISIBLE
        //加载Gif图
        loadMoreTimeGif(R.drawable.git_home_move_clouds, gif_img_clouds)
        loadMoreTimeGif(R.drawable.gif_woman_walk_ic, gif_man)
    }

    /**
     * 加载男人点赞图标，播放完成后切换到安静或行走
     */
    fun loadManZanToSilentOrWalk(isSilent: Boolean) {
        // Plays the man zan GIF once, then on its end switches to silent when isSilent is true and
        // to walking otherwise. For example, status 6 passes true and ends in initManSilentIc. If
        // the GIF fails to load, the end callback never comes and no switch happens.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.GONE
        //加载Gif图
        rl_man_woman_standard.visibility = View.VISIBLE
        loadOneTimeGif(
            context,
            R.drawable.git_man_zan_ic,
            gif_man, object : GifListener {
                override fun gifPlayComplete() {
                    if (isSilent) initManSilentIc() else initManWalkIc()
                }
            }
        )
    }

    /**
     * 加载女人点赞图标，播放完成后切换到安静或行走
     */
    fun loadWoManZanToSilentOrWalk(isSilent: Boolean) {
        // Woman counterpart of loadManZanToSilentOrWalk, ending in initWoManSilentIc or
        // initWoManWalkIc.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.GONE
        //加载Gif图
        rl_man_woman_standard.visibility = View.VISIBLE
        loadOneTimeGif(
            context,
            R.drawable.git_woman_zan_ic,
            gif_man, object : GifListener {
                override fun gifPlayComplete() {
                    if (isSilent) initWoManSilentIc() else initWoManWalkIc()
                }
            }
        )
    }

    /**
     * 初始化男性健康计划图标数据
     */
    fun loadManWeeklyPlanToSilentOrWalk(isSilent: Boolean) {
        // Same one-shot-then-switch flow as the zan method, using the man weekly plan completed
        // GIF. It is reached from status 8 and 9.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.GONE
        //加载Gif图
        rl_man_woman_standard.visibility = View.VISIBLE
        loadOneTimeGif(
            context,
            R.drawable.gif_man_weekly_plan_completed_ic,
            gif_man, object : GifListener {
                override fun gifPlayComplete() {
                    if (isSilent) initManSilentIc() else initManWalkIc()
                }
            }
        )
    }

    /**
     * 初始化女性健康计划图标数据
     */
    fun loadWoManWeeklyPlanToSilentOrWalk(isSilent: Boolean) {
        // Woman version of the weekly plan flow, reached from status 8 and 9 when sex is 2.
        gif_img_clouds.visibility = View.GONE
        rl_man_woman_init.visibility = View.GONE
        //加载Gif图
        rl_man_woman_standard.visibility = View.VISIBLE
        loadOneTimeGif(
            context,
            R.drawable.gif_woman_weekly_plan_completed_ic,
            gif_man, object : GifListener {
                override fun gifPlayComplete() {
                    if (isSilent) initWoManSilentIc() else initWoManWalkIc()
                }
            }
        )
    }

    /**
     * Returns the opposite of the base class setting, so whatever TitleBarMvpFragment enables for
     * the status bar is turned off here, and the reverse.
     */
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    /**
     * 没有监听重复播放Gif
     */
    fun loadMoreTimeGif(gif: Int, view: ImageView) {
        // Bound through requireContext, which throws IllegalStateException if called while the
        // fragment is detached. No listener and no loop count are set, so the GIF repeats as the
        // drawable defines and never reports an end.
        GlideApp.with(requireContext())
            .asGif()
            .load(gif)
            .placeholder(null)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }

    /**
     * 有监听实现GIF播放完成的事件
     */
    fun loadOneTimeGif(
        context: Context?,
        model: Any?,
        imageView: ImageView,
        gifListener: GifListener?
    ) {
        // Unlike loadMoreTimeGif, this request is bound to the fragment itself, so Glide ties it
        // to the fragment's lifecycle. A new into on the same ImageView replaces the earlier
        // request, which is how each state switch overrides the previous animation.
        GlideApp.with(this)
            .asGif()
            .load(model)
            .placeholder(null)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure as usual. No animation
                    // callback is registered on this path, so gifPlayComplete is never called and
                    // any follow-up state switch is skipped.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // 只播放一次，播放结束后回调
                    resource?.setLoopCount(1)
                    // The loop count of 1 makes the drawable stop after one pass, and that is what
                    // lets onAnimationEnd fire; a GIF looping forever would never reach it.
                    resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            // Posts to the view's message queue so that the listener, which in the
                            // zan and plan cases starts another Glide load into this same view,
                            // runs after the drawable's callback has returned rather than inside
                            // it.
                            imageView.post { gifListener?.gifPlayComplete() }
                        }
                    })
                    // false lets Glide go on to set the drawable into imageView with the cross
                    // fade; returning true would skip that.
                    return false
                }
            })
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * 回调监听
     */
    interface GifListener {
        /**
         * Called on the main thread once a one-shot GIF finishes. The implementations here either
         * do nothing or move the figure into its silent or walking loop.
         */
        fun gifPlayComplete()
    }

    /**
     * Stores the response before filling the views so click handlers see the same data that is
     * shown. The fill methods read homeVO, riskAssessmentVO and measurePercentageVo directly and
     * index the bubble and balloon lists, so they expect at least five bubbles and two balloons.
     */
    override fun newHomeListSuccess(data: NewHomeList) {
        newHomeList = data
        getRiskAssessmentVO(data)
        bpsBgsWeekBgsPercentage(data)
        initPersonStatus(data)
        initBubbleList(data)
        initBalloonList(data)
        weekHealthPlanListVOS(data)
        // Any count above zero shows the badge with the number, so 3 shows "3"; zero or a negative
        // count hides it.
        if (data.unreadConsultNum > 0) {
            tv_doctor_count.visibility = View.VISIBLE
            tv_doctor_count.text = data.unreadConsultNum.toString()
        } else {
            tv_doctor_count.visibility = View.GONE
        }
        // Runs last, so the pause dialog opens over a page that is already filled.
        stopUseAppTirp(data)
    }

    /**
     * Maps the same type values the balloons send to homeRecord: 1 opens the sports plan, 2 opens
     * the food screen, and any other value is ignored.
     */
    override fun homeRecordSuccess(type: Int) {
        when (type) {
            1 -> startActivity(SportsPlanActivity::class.java)
            2 -> startActivity(FoodRecommendActivity::class.java)
            else -> {}
        }
    }


    /**
     * The percentage and its unit show only when ascvdPercent is neither null nor empty.
     * ascvdLevel 1 to 4 picks one of four risk labels; any other level leaves tv_disease_type as
     * it was after the previous refresh or in the layout.
     */
    fun getRiskAssessmentVO(data: NewHomeList) {
        if (data.riskAssessmentVO.ascvdPercent != null && data.riskAssessmentVO.ascvdPercent != "") {
            tv_disease_percentage_nums.visibility = View.VISIBLE
            tv_disease_percentage_unit.visibility = View.VISIBLE
            tv_disease_percentage_nums.text = data.riskAssessmentVO.ascvdPercent
        } else {
            tv_disease_percentage_nums.visibility = View.GONE
            tv_disease_percentage_unit.visibility = View.GONE
        }
        if (data.riskAssessmentVO.ascvdLevel == 1) {
            tv_disease_type.text = "极高危"
        } else if (data.riskAssessmentVO.ascvdLevel == 2) {
            tv_disease_type.text = "高危"
        } else if (data.riskAssessmentVO.ascvdLevel == 3) {
            tv_disease_type.text = "中危"
        } else if (data.riskAssessmentVO.ascvdLevel == 4) {
            tv_disease_type.text = "低危"
        }
    }

    /**
     * 血压血糖周百分比
     */
    fun bpsBgsWeekBgsPercentage(data: NewHomeList) {
        // Blood pressure half: thisWeekPercentage drives both the text and the progress bar, and a
        // null lastWeekPercentage hides the comparison row.
        tv_WeekBpsPercentage.text =
            data.measurePercentageVo.bpsPercentageVO.thisWeekPercentage.toString()
        bps_bga_progressbar.setProgress(data.measurePercentageVo.bpsPercentageVO.thisWeekPercentage)
        if (data.measurePercentageVo.bpsPercentageVO.lastWeekPercentage == null) {
            ll_WeekBpsPercentage_bg.visibility = View.GONE
        } else {
            ll_WeekBpsPercentage_bg.visibility = View.VISIBLE
            // The comparison value is shown without its sign, and the sign picks the style. For
            // example, -12 shows "12" with the blood_sugar_task_chain_ratio_ic icon and #FF5454
            // text, while 5 or 0 shows the up icon with #AAB83D. The value passes through
            // toString().toInt(), so anything that does not print as an integer throws
            // NumberFormatException.
            tv_last_WeekBpsPercentage_data.text = abs(
                data.measurePercentageVo.bpsPercentageVO.lastWeekPercentage.toString().toInt()
            ).toString()
            if (data.measurePercentageVo.bpsPercentageVO.lastWeekPercentage.toString()
                    .toInt() < 0
            ) {
                img_bps_chain_ratio.setImageResource(R.drawable.blood_sugar_task_chain_ratio_ic)
                tv_last_WeekBpsPercentage_data.setTextColor(Color.parseColor("#FF5454"))
                tv_last_WeekBpsPercentage_unit.setTextColor(Color.parseColor("#FF5454"))
            } else {
                img_bps_chain_ratio.setImageResource(R.drawable.blood_pressure_task_chain_ratio_up_ic)
                tv_last_WeekBpsPercentage_data.setTextColor(Color.parseColor("#AAB83D"))
                tv_last_WeekBpsPercentage_unit.setTextColor(Color.parseColor("#AAB83D"))
            }
        }

        // Blood sugar half, with the same rules as above. Its comparison row is
        // rl_WeekBpsPercentage_bg, a different view from the ll_WeekBpsPercentage_bg used for
        // blood pressure, and both halves use the same two icons.
        tv_WeekBgsPercentage.text =
            data.measurePercentageVo.bgsPercentageVO.thisWeekPercentage.toString()
        bgs_bga_progressbar.setProgress(data.measurePercentageVo.bgsPercentageVO.thisWeekPercentage)
        if (data.measurePercentageVo.bgsPercentageVO.lastWeekPercentage == null) {
            rl_WeekBpsPercentage_bg.visibility = View.GONE
        } else {
            rl_WeekBpsPercentage_bg.visibility = View.VISIBLE
            tv_last_WeekBgsPercentage_data.text = abs(
                data.measurePercentageVo.bgsPercentageVO.lastWeekPercentage.toString().toInt()
            ).toString()
            if (data.measurePercentageVo.bgsPercentageVO.lastWeekPercentage.toString()
                    .toInt() < 0
            ) {
                img_bgs_chain_ratio.setImageResource(R.drawable.blood_sugar_task_chain_ratio_ic)
                tv_last_WeekBgsPercentage_data.setTextColor(Color.parseColor("#FF5454"))
                tv_last_WeekBgsPercentage_unit.setTextColor(Color.parseColor("#FF5454"))
            } else {
                img_bgs_chain_ratio.setImageResource(R.drawable.blood_pressure_task_chain_ratio_up_ic)
                tv_last_WeekBgsPercentage_data.setTextColor(Color.parseColor("#AAB83D"))
                tv_last_WeekBgsPercentage_unit.setTextColor(Color.parseColor("#AAB83D"))
            }
        }
    }

    /**
     *  初始化人的状态
     */
    fun initPersonStatus(data: NewHomeList) {
        // sex 1 uses the man animations and sex 2 the woman ones. Any other sex value, or a status
        // outside 1, 2, 3, 6, 7, 8 and 9, leaves the figure in its previous state. Only status 1
        // updates the detect and drug reminder shortcuts; under other statuses they keep the
        // visibility from an earlier status 1 response or from the layout.
        if (data.homeVO.sex == 1) {//男
            if (data.homeVO.status == 1) {//初始化状态
                initManHi()
                // Each flag shows its shortcut when true and hides it when false; the same pair of
                // checks is repeated in the woman branch.
                if (data.homeVO.enableDetectFlag) {
                    fl_enableDetectFlag.visibility = View.VISIBLE
                } else {
                    fl_enableDetectFlag.visibility = View.GONE
                }
                if (data.homeVO.enableDrugRemindFlag) {
                    fl_enableDrugRemindFlag.visibility = View.VISIBLE
                } else {
                    fl_enableDrugRemindFlag.visibility = View.GONE
                }
            } else if (data.homeVO.status == 2) {
                initManSilentIc()
            } else if (data.homeVO.status == 3) {
                initManWalkIc()
            } else if (data.homeVO.status == 6) { //赞到icon
                loadManZanToSilentOrWalk(true)
            } else if (data.homeVO.status == 7) {
                loadManZanToSilentOrWalk(false)
            } else if (data.homeVO.status == 8) { //健康计划
                loadManWeeklyPlanToSilentOrWalk(true)
            } else if (data.homeVO.status == 9) {
                loadManWeeklyPlanToSilentOrWalk(false)
            }
        } else if (data.homeVO.sex == 2) {//女
            if (data.homeVO.status == 1) {//初始化状态
                initWoManHi()
                if (data.homeVO.enableDetectFlag) {
                    fl_enableDetectFlag.visibility = View.VISIBLE
                } else {
                    fl_enableDetectFlag.visibility = View.GONE
                }
                if (data.homeVO.enableDrugRemindFlag) {
                    fl_enableDrugRemindFlag.visibility = View.VISIBLE
                } else {
                    fl_enableDrugRemindFlag.visibility = View.GONE
                }
            } else if (data.homeVO.status == 2) {
                initWoManSilentIc()
            } else if (data.homeVO.status == 3) {
                initWoManWalkIc()
            } else if (data.homeVO.status == 6) { //赞到icon
                loadWoManZanToSilentOrWalk(true)
            } else if (data.homeVO.status == 7) {
                loadWoManZanToSilentOrWalk(false)
            } else if (data.homeVO.status == 8) { //健康计划
                loadWoManWeeklyPlanToSilentOrWalk(true)
            } else if (data.homeVO.status == 9) {
                loadWoManWeeklyPlanToSilentOrWalk(false)
            }
        }
    }

    /**
     * 气泡列表循环
     */
    fun initBubbleList(data: NewHomeList) {
        // All five slots follow the same rules, with index i feeding view suffix i+1. A false
        // enableShowFlag hides the slot. Type 1 uses the remind background and icon, remindType
        // "1" or "2" picks the label, and the time is coloured #EEAB2C. Type 2 uses the drug
        // background and icon with #AAB83D. A shown slot with any other type, or a type 1 slot
        // with any other remindType, keeps its previous contents.
        if (data.homeVO.bubbleList[0].enableShowFlag) {
            ll_home_remind_alarm_clock_item01.visibility = View.VISIBLE
            if (data.homeVO.bubbleList[0].type == 1) {
                ll_home_remind_alarm_clock_item01.setBackgroundResource(R.drawable.home_bubble_remind_bg_ic)
                img_tips_01.setImageResource(R.drawable.home_tips_remind_ic)
                if (data.homeVO.bubbleList[0].remindType == "1") {
                    tv_text_desc01.text = "测血压"
                } else if (data.homeVO.bubbleList[0].remindType == "2") {
                    tv_text_desc01.text = "测血糖"
                }
                tv_time_01.text = data.homeVO.bubbleList[0].remindTime
                tv_time_01.setTextColor(Color.parseColor("#EEAB2C"))
            } else if (data.homeVO.bubbleList[0].type == 2) {
                ll_home_remind_alarm_clock_item01.setBackgroundResource(R.drawable.home_bubble_bg_ic)
                img_tips_01.setImageResource(R.drawable.home_tips_durg_ic)
                tv_text_desc01.text = "服药"
                tv_time_01.text = data.homeVO.bubbleList[0].remindTime
                tv_time_01.setTextColor(Color.parseColor("#AAB83D"))
            }

        } else {
            ll_home_remind_alarm_clock_item01.visibility = View.GONE
        }
        if (data.homeVO.bubbleList[1].enableShowFlag) {
            ll_home_remind_alarm_clock_item02.visibility = View.VISIBLE
            if (data.homeVO.bubbleList[1].type == 1) {
                ll_home_remind_alarm_clock_item02.setBackgroundResource(R.drawable.home_bubble_remind_bg_ic)
                img_tips_02.setImageResource(R.drawable.home_tips_remind_ic)
                if (data.homeVO.bubbleList[1].remindType == "1") {
                    tv_text_desc02.text = "测血压"
                } else if (data.homeVO.bubbleList[1].remindType == "2") {
                    tv_text_desc02.text = "测血糖"
                }
                tv_time_02.text = data.homeVO.bubbleList[1].remindTime
                tv_time_02.setTextColor(Color.parseColor("#EEAB2C"))
            } else if (data.homeVO.bubbleList[1].type == 2) {
                ll_home_remind_alarm_clock_item02.setBackgroundResource(R.drawable.home_bubble_bg_ic)
                img_tips_02.setImageResource(R.drawable.home_tips_durg_ic)
                tv_text_desc02.text = "服药"
                tv_time_02.text = data.homeVO.bubbleList[1].remindTime
                tv_time_02.setTextColor(Color.parseColor("#AAB83D"))
            }
        } else {
            ll_home_remind_alarm_clock_item02.visibility = View.GONE
        }
        if (data.homeVO.bubbleList[2].enableShowFlag) {
            ll_home_remind_alarm_clock_item03.visibility = View.VISIBLE
            if (data.homeVO.bubbleList[2].type == 1) {
                ll_home_remind_alarm_clock_item03.setBackgroundResource(R.drawable.home_bubble_remind_bg_ic)
                img_tips_03.setImageResource(R.drawable.home_tips_remind_ic)
                if (data.homeVO.bubbleList[2].remindType == "1") {
                    tv_text_desc03.text = "测血压"
                } else if (data.homeVO.bubbleList[2].remindType == "2") {
                    tv_text_desc03.text = "测血糖"
                }
                tv_time_03.text = data.homeVO.bubbleList[2].remindTime
                tv_time_03.setTextColor(Color.parseColor("#EEAB2C"))
            } else if (data.homeVO.bubbleList[2].type == 2) {
                ll_home_remind_alarm_clock_item03.setBackgroundResource(R.drawable.home_bubble_bg_ic)
                img_tips_03.setImageResource(R.drawable.home_tips_durg_ic)
                tv_text_desc03.text = "服药"
                tv_time_03.text = data.homeVO.bubbleList[2].remindTime
                tv_time_03.setTextColor(Color.parseColor("#AAB83D"))
            }
        } else {
            ll_home_remind_alarm_clock_item03.visibility = View.GONE
        }
        if (data.homeVO.bubbleList[3].enableShowFlag) {
            ll_home_remind_alarm_clock_item04.visibility = View.VISIBLE
            if (data.homeVO.bubbleList[3].type == 1) {
                ll_home_remind_alarm_clock_item04.setBackgroundResource(R.drawable.home_bubble_remind_bg_ic)
                img_tips_04.setImageResource(R.drawable.home_tips_remind_ic)
                if (data.homeVO.bubbleList[3].remindType == "1") {
                    tv_text_desc04.text = "测血压"
                } else if (data.homeVO.bubbleList[3].remindType == "2") {
                    tv_text_desc04.text = "测血糖"
                }
                tv_time_04.text = data.homeVO.bubbleList[3].remindTime
                tv_time_04.setTextColor(Color.parseColor("#EEAB2C"))
            } else if (data.homeVO.bubbleList[3].type == 2) {
                ll_home_remind_alarm_clock_item04.setBackgroundResource(R.drawable.home_bubble_bg_ic)
                img_tips_04.setImageResource(R.drawable.home_tips_durg_ic)
                tv_text_desc04.text = "服药"
                tv_time_04.text = data.homeVO.bubbleList[3].remindTime
                tv_time_04.setTextColor(Color.parseColor("#AAB83D"))
            }
        } else {
            ll_home_remind_alarm_clock_item04.visibility = View.GONE
        }
        if (data.homeVO.bubbleList[4].enableShowFlag) {
            ll_home_remind_alarm_clock_item05.visibility = View.VISIBLE
            if (data.homeVO.bubbleList[4].type == 1) {
                ll_home_remind_alarm_clock_item05.setBackgroundResource(R.drawable.home_bubble_remind_bg_ic)
                img_tips_05.setImageResource(R.drawable.home_tips_remind_ic)
                if (data.homeVO.bubbleList[4].remindType == "1") {
                    tv_text_desc05.text = "测血压"
                } else if (data.homeVO.bubbleList[4].remindType == "2") {
                    tv_text_desc05.text = "测血糖"
                }
                tv_time_05.text = data.homeVO.bubbleList[4].remindTime
                tv_time_05.setTextColor(Color.parseColor("#EEAB2C"))
            } else if (data.homeVO.bubbleList[4].type == 2) {
                ll_home_remind_alarm_clock_item05.setBackgroundResource(R.drawable.home_bubble_bg_ic)
                img_tips_05.setImageResource(R.drawable.home_tips_durg_ic)
                tv_text_desc05.text = "服药"
                tv_time_05.text = data.homeVO.bubbleList[4].remindTime
                tv_time_05.setTextColor(Color.parseColor("#AAB83D"))
            }
        } else {
            ll_home_remind_alarm_clock_item05.visibility = View.GONE
        }
    }

    /**
     * 气球列表循环
     */
    fun initBalloonList(data: NewHomeList) {
        // Two fixed slots read from balloonList indices 0 and 1. A slot is hidden when
        // enableShowFlag is false; type 1 gets the sport background, icon and label, and type 2
        // the food ones. The click handlers in initView read the same type back to decide what
        // homeRecord receives.
        if (data.homeVO.balloonList[0].enableShowFlag) {
            ll_balloonList_01.visibility = View.VISIBLE
            if (data.homeVO.balloonList[0].type == 1) {
                ll_balloonList_01.setBackgroundResource(R.drawable.home_sport_task_item_bg_ic)
                img_balloonList_01.setImageResource(R.drawable.home_tips_sports_ic)
                tv_balloonList_name_01.text = "运动"
            } else if (data.homeVO.balloonList[0].type == 2) {
                ll_balloonList_01.setBackgroundResource(R.drawable.home_food_task_item_bg_ic)
                img_balloonList_01.setImageResource(R.drawable.home_tips_food_ic)
                tv_balloonList_name_01.text = "饮食"
            }
        } else {
            ll_balloonList_01.visibility = View.GONE
        }
        if (data.homeVO.balloonList[1].enableShowFlag) {
            ll_balloonList_02.visibility = View.VISIBLE
            if (data.homeVO.balloonList[1].type == 1) {
                ll_balloonList_02.setBackgroundResource(R.drawable.home_sport_task_item_bg_ic)
                img_balloonList_02.setImageResource(R.drawable.home_tips_sports_ic)
                tv_balloonList_name_02.text = "运动"
            } else if (data.homeVO.balloonList[1].type == 2) {
                ll_balloonList_02.setBackgroundResource(R.drawable.home_food_task_item_bg_ic)
                img_balloonList_02.setImageResource(R.drawable.home_tips_food_ic)
                tv_balloonList_name_02.text = "饮食"
            }
        } else {
            ll_balloonList_02.visibility = View.GONE
        }
    }

    /**
     * 一周健康打卡计划列表
     */
    fun weekHealthPlanListVOS(data: NewHomeList) {
        // An empty list shows the no-task view instead. Otherwise the header shows the first
        // entry's date in parentheses. On every refresh that has entries, a new adapter is
        // created, given this fragment as its item listener, attached, and only then given the
        // data.
        if (data.weekHealthPlanListVOS.isEmpty()) {
            ll_hava_week_task.visibility = View.GONE
            ll_no_week_task.visibility = View.VISIBLE
        } else {
            ll_hava_week_task.visibility = View.VISIBLE
            ll_no_week_task.visibility = View.GONE
            tv_weekHealthPlanListVOS_time.text = "(${data.weekHealthPlanListVOS[0].date})"
            weekHealthPlanListVOSAdapter = WeekHealthPlanListVOSAdapter(context)
            weekHealthPlanListVOSAdapter!!.setOnItemClickListener(this)
            rcv_health_planList.adapter = (weekHealthPlanListVOSAdapter)
            weekHealthPlanListVOSAdapter!!.setData(data.weekHealthPlanListVOS)
        }
    }

    /**
     * Closes the drug dialog and reloads the page, so the bubbles are rebuilt from the server's
     * current data.
     */
    override fun addRemindRecordSuccess() {
        baseDialogDrug?.dismiss()
        newHomePresenter?.newHomeList()
    }

    /**
     * 闹铃类型跳转
     */
    fun homeRemindAlarmClock(pos: Int) {
        // Decides by the tapped slot's type in the stored response. Type 1 opens blood pressure
        // entry for remindType "1" or the first blood sugar step for "2", and type 2 opens the
        // drug dialog. Nothing happens before the first response or for any other type.
        if (newHomeList?.homeVO?.bubbleList?.get(pos)?.type == 1) {
            if (newHomeList?.homeVO?.bubbleList?.get(pos)?.remindType == "1") {
                startActivity(ImportBloodPressureActivity::class.java)
            } else if (newHomeList?.homeVO?.bubbleList?.get(pos)?.remindType == "2") {
                startActivity(StepOneBloodSugarActivity::class.java)
            }
        } else if (newHomeList?.homeVO?.bubbleList?.get(pos)?.type == 2) {
            // The drug id comes from the first drugRemindList entry; a missing id becomes the text
            // "null", which then fails toInt when the dialog's end button is pressed. remindTime
            // and drugRemindList use !!, so a type 2 bubble without them throws
            // NullPointerException, and an empty drugRemindList throws on get(0).
            val drugId = newHomeList?.homeVO?.bubbleList?.get(pos)?.drugRemindList?.get(0)?.drugRemindId.toString()
            val remindTime = newHomeList?.homeVO?.bubbleList?.get(pos)?.remindTime!!
            val drugRemindList = newHomeList?.homeVO?.bubbleList?.get(pos)?.drugRemindList
            showPushDrugDialog(drugId, remindTime, drugRemindList!!)
        }
    }


    /**
     * Acts only when pauseFlag is true. It dismisses any earlier pause dialog first, so refreshes
     * on each onResume do not stack copies, then builds and shows a non-cancelable message dialog
     * whose confirm and cancel listeners do nothing themselves. A false pauseFlag leaves any
     * dialog already showing in place.
     */
    fun stopUseAppTirp(data: NewHomeList) {
        if (data.pauseFlag) {
            baseDialog?.dismiss()
            baseDialog =
                MessageDialog.Builder(activity).setMessage("您的医学指标严重异常，请尽快咨询医生、同时暂定使用本APP。")
                    .setCancelable(false).setConfirm("确认").setCancel("取消")
                    .setTextColor(
                        R.id.tv_ui_confirm, ContextCompat.getColor(
                            requireActivity(), R.color.tv_sumbit_color
                        )
                    )
                    .setTextColor(
                        R.id.tv_ui_cancel, ContextCompat.getColor(
                            requireActivity(), R.color.tv_cancel_color
                        )
                    )
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }
                    })
                    .create()
            baseDialog?.show()
        }
    }

    /**
     * 服药提醒----展示
     */
    private fun showPushDrugDialog(
        s: String,
        remindedTime: String,
        drugRemindSublistVO: List<DrugRemindSublistVO>
    ) {
        // Builds a new dialog from new_drug_custom_dialog on each call and stores it in
        // baseDialogDrug. The close icon dismisses it. The end button sends the drug id as an Int,
        // with the reminder time, to addRemindRecord, and the dialog stays open until
        // addRemindRecordSuccess dismisses it. rcv_drug_list is looked up with !! when the dialog
        // is created, so the layout has to contain it.
        baseDialogDrug = BaseDialog.Builder<BaseDialog.Builder<*>>(activity).setContentView(R.layout.new_drug_custom_dialog)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .setText(R.id.tv_monitor_time, remindedTime)//时间
            .setOnClickListener(
                R.id.img_close_dialog,
                BaseDialog.OnClickListener<AppCompatImageView> { dialog, _ -> dialog.dismiss() }
            )
            .setOnClickListener(
                R.id.tv_durg_remind_end,
                BaseDialog.OnClickListener<AppCompatTextView> { _, _ ->
                    newHomePresenter?.addRemindRecord(s.toInt(), remindedTime)
                }
            )
            .setOnCreateListener { dialog ->
                val view: RecyclerView = dialog.findViewById<RecyclerView>(R.id.rcv_drug_list)!!
                // Fills the list with every DrugRemindSublistVO of the tapped bubble, not only the
                // first entry used for the id.
                val drugDialogAdapter = DrugDialogAdapter(context)
                view.adapter = (drugDialogAdapter)
                drugDialogAdapter.setData(drugRemindSublistVO)
            }.create()
        baseDialogDrug?.show()
    }

    /**
     * Dispatches on the tapped plan item's punchTheClockType. Types 1 and 2 open the blood
     * pressure or blood sugar task screen with this week's and last week's percentages as strings,
     * and a null last week is sent as "-1". Types 3 and 4 call homeFilter with 1 or 2, type 5
     * opens blood lipid entry, and any other type does nothing.
     */
    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        if (weekHealthPlanListVOSAdapter?.getItem(position)?.punchTheClockType == 1) {
            BloodPressureTaskActivity.start(
                requireContext(),
                newHomeList?.measurePercentageVo?.bpsPercentageVO?.thisWeekPercentage.toString(),
                if (newHomeList?.measurePercentageVo?.bpsPercentageVO?.lastWeekPercentage != null) newHomeList?.measurePercentageVo?.bpsPercentageVO?.lastWeekPercentage.toString() else "-1"
            )
        } else if (weekHealthPlanListVOSAdapter?.getItem(position)?.punchTheClockType == 2) {
            BloodSugarTaskActivity.start(
                requireContext(),
                newHomeList?.measurePercentageVo?.bgsPercentageVO?.thisWeekPercentage.toString(),
                if (newHomeList?.measurePercentageVo?.bgsPercentageVO?.lastWeekPercentage != null) newHomeList?.measurePercentageVo?.bgsPercentageVO?.lastWeekPercentage.toString() else "-1"
            )
        } else if (weekHealthPlanListVOSAdapter?.getItem(position)?.punchTheClockType == 3) {
            newHomePresenter?.homeFilter(1)
        } else if (weekHealthPlanListVOSAdapter?.getItem(position)?.punchTheClockType == 4) {
            newHomePresenter?.homeFilter(2)
        }else if(weekHealthPlanListVOSAdapter?.getItem(position)?.punchTheClockType==5){
            startActivity(ImportBlooodLipidsActivity::class.java)
        }
    }

}
