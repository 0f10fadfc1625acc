/*
 * Shows the user's weekly exercise plan: on every resume it asks the presenter for plan data, and
 * exercisePlanHomeSuccess fills the check-in counters, the exercise duration range, the intensity
 * text and a paged banner of exercise cards. The first card comes from the first entry of
 * exerciseVideoVOS, each inner list of exerciseSubVOList adds one more card of text rows, and a
 * row of dots follows the selected page. Two dialogs depend on flags in the response. The
 * completion dialog's close icon calls exerciseStatusEdit, and the taboo notice's submit button
 * calls exerciseTabooNoticeStatusuUdate with the plan id. The matching success callbacks dismiss
 * each dialog, and declining the notice opens a tip dialog that finishes the activity.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ExerciseSubVO
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseExercisePlanHome
import com.velbelor.doctors.ui.navhome.adapter.XingCountAdapter
import com.velbelor.doctors.ui.navhome.sports.adapter.SportHomeTextAdapter
import com.velbelor.doctors.ui.navhome.sports.adapter.SportsPlanPointAdapter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportRecommendPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsPlanPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsPlanView
import com.velbelor.doctors.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_sports_plan.*

@CreatePresenter(presenter = [SportsPlanPresenter::class])
class SportsPlanActivity : AppMvpActivity<SportRecommendPresenter>(), SportsPlanView {
    // Every use goes through a safe call, so while this field is null each presenter request is
    // silently skipped.
    @PresenterVariable
    private var sportsPlanPresenter: SportsPlanPresenter? = null
    // Set only when the banner has more than one page; onPageSelected uses a safe call, so with a
    // single page the dot update is skipped.
    private var sportsPlanPointAdapter: SportsPlanPointAdapter? = null
    // Latest plan response; the taboo dialog's submit button reads planId from it.
    private var responseExercisePlanHome: ResponseExercisePlanHome? = null
    // Kept so that a new dialog replaces the previous one instead of stacking on it, and so that
    // exerciseStatusEditSuccess can dismiss it.
    private var commonDialog: BaseDialog? = null
    // Kept so that exerciseTabooNoticeStatusuUdateSuccess can dismiss the notice once the update
    // succeeds.
    private var commonConfirmDialog: BaseDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sports_plan
    }

    override fun initView() {
    }

    override fun initData() {
    }

    // Reloads on every resume, so returning from a detail or record screen refreshes the counts;
    // each response rebuilds the adapters and banner pages from scratch.
    override fun onResume() {
        super.onResume()
        sportsPlanPresenter?.exercisePlanHome()
    }

    override fun exercisePlanHomeSuccess(data: ResponseExercisePlanHome) {
        responseExercisePlanHome = data
        //本周运动目标已全部完成
        if (data.isStatus == 1) {
            // The completion dialog and the taboo notice are checked independently, so both can
            // open from the same response.
            showTaskEventDialog("本周运动目标已全部完成，\n下周继续加油吧！！")
        }
        // Shown on every load for as long as the response carries 0 for this flag.
        if (data.exerciseTabooNoticeStatus == 0) {
            commonConfirmDialog()
        }
        //运动需要打卡次数
        tv_needTheNum.text = data.needTheNum.toString()
        //已打卡次数 运动过程情况
        rcv_p_xing_count.layoutManager = GridLayoutManager(context, 3)
        // A new three-column adapter is created on each load, so no star state carries over from
        // an earlier response.
        val xingCountAdapter = XingCountAdapter(context)
        rcv_p_xing_count.adapter = xingCountAdapter
        // For example, needTheNum 5 and clockNum 2 give [true, true, false, false, false], which
        // is two filled and three empty marks.
        xingCountAdapter.data = getXingCount(data.needTheNum, data.clockNum)
        // Any clockNum at or above needTheNum takes the praise branch, and that includes a
        // needTheNum of 0.
        if (data.clockNum < data.needTheNum) {
            tv_clockNum_status.text = "继续加油"
            tv_clockNum_status.setTextColor(Color.parseColor("#ff3cb8a5"))
            tv_clockNum_status.setBackgroundResource(R.drawable.sports_count_tv_effort_bg)
            img_effort.setImageResource(R.drawable.sports_count_status_effort_ic)
        } else {
            tv_clockNum_status.text = "医生给你点赞啦"
            tv_clockNum_status.setTextColor(Color.parseColor("#F7C04C"))
            tv_clockNum_status.setBackgroundResource(R.drawable.sports_count_tv_effort_over_bg)
            img_effort.setImageResource(R.drawable.weeek_plan_days_over_ic)
        }
        //运动时长范围
        val sb = StringBuilder()
        // Both bounds go through msToTime and are joined with a tilde into one range label.
        val str = TimeUtils.msToTime(data.minExerciseTime)
        val str2 = TimeUtils.msToTime(data.maxExerciseTime)
        sb.append(str)
        sb.append("~")
        sb.append(str2)
        tv_minExerciseTime_maxExerciseTime.text = sb.toString()
        //本周运动强度
        tv_thisWeekExerciseIntensity.text = data.thisWeekExerciseIntensity
        //设置bannerView
        initVideoTextSports(data)
    }

    private fun initVideoTextSports(data: ResponseExercisePlanHome) {
        // Pages in banner order: the video card first, when there is one, then one page per
        // sub-list.
        val items: MutableList<View> = ArrayList()
        val inflate =
                View.inflate(context, R.layout.fragment_sport_home_video_layout, null)
        val tvSportsName = inflate.findViewById<AppCompatTextView>(R.id.tv_sports_name)
        //视频tag
        val tvSportsTag = inflate.findViewById<AppCompatTextView>(R.id.tv_sports_tag)
        //视频完成时间
        val tvSportsVideoLength =
                inflate.findViewById<AppCompatTextView>(R.id.tv_sports_videoLength)
        val imgSportsCover = inflate.findViewById<AppCompatImageView>(R.id.img_sports_cover)
        //第一个card运动总时长
        val tvSportExerciseTime = inflate.findViewById<AppCompatTextView>(R.id.tv_sport_exercise_time)
        //运动总时长的显示区域
        val viewSportExerciseTime = inflate.findViewById<View>(2131298104)
        //tv_sport_exercise_time_title 的布局
        val llSportExerciseTimeTitle = inflate.findViewById<LinearLayout>(R.id.ll_sport_exercise_time_title)
        val tv_sport_exercise_time_title = inflate.findViewById<AppCompatTextView>(R.id.tv_sport_exercise_time_title)
        val btnStartSportsVideo = inflate.findViewById<AppCompatButton>(R.id.btn_start_sports_video)
        val imgItemPlay = inflate.findViewById<AppCompatImageView>(R.id.img_item_play)
        val tvExerciseRecordList = inflate.findViewById<AppCompatTextView>(R.id.tv_exercise_record_list)
        ///正在运动中
        val tvSportStatus = inflate.findViewById<AppCompatImageView>(R.id.tv_sports_status)
        //判断视频数据
        if (data.exerciseVideoVOS != null && data.exerciseVideoVOS.isNotEmpty()) {
            tvSportsName.text = (data.exerciseVideoVOS)[0].name
            // The tag view is made visible only for a non-empty tag; otherwise it keeps the
            // visibility set in its layout.
            if ((data.exerciseVideoVOS)[0].tag != null  && (data.exerciseVideoVOS)[0].tag != "") {
                tvSportsTag.visibility = View.VISIBLE
                tvSportsTag.text = (data.exerciseVideoVOS)[0].tag
            }
            tvSportsVideoLength.text = TimeUtils.msToTime((data.exerciseVideoVOS)[0].exerciseLength)
            // The cover is center-cropped and then rounded with a 5 dp radius converted to pixels;
            // on a density of 2 that is 10 px.
            GlideApp.with(context)
                    .load(data.exerciseVideoVOS.get(0).coverUrl)
                    .transform(
                            MultiTransformation<Bitmap>(
                                    CenterCrop(),
                                    RoundedCorners(TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            5f,
                                            resources.displayMetrics
                                    ).toInt())
                            )
                    )
                    .into(imgSportsCover)
            // A non-zero exerciseTime shows the time already exercised, formatted with
            // secondsToTime, along with its title row.
            if (data.exerciseTime != 0) {
                tvSportExerciseTime.text = TimeUtils.secondsToTime(data.exerciseTime)
                viewSportExerciseTime.visibility = View.VISIBLE
                llSportExerciseTimeTitle.visibility = View.VISIBLE
                tv_sport_exercise_time_title.visibility = View.VISIBLE
            } else {
                tvSportsVideoLength.text =
                    TimeUtils.msToTime(data.exerciseVideoVOS[0].exerciseLength)
                viewSportExerciseTime.visibility = View.GONE
                llSportExerciseTimeTitle.visibility = View.GONE
                tv_sport_exercise_time_title.visibility = View.GONE
            }
            //判断运动时间
            if (data.exerciseTime != 0) {
                // Three outcomes are possible. For a video length of 600, a time of 300 shows the
                // continue label, and 600 or more disables the button and shows the status icon. A
                // time of 0 takes the start branch below.
                if (data.exerciseTime > 0 && data.exerciseTime < (data.exerciseVideoVOS)[0].exerciseLength) {
                    btnStartSportsVideo.text = "继续运动"
                    ll_banner_tips.visibility = View.GONE
                    tvSportsVideoLength.text = TimeUtils.msToTime((data.exerciseVideoVOS)[0].exerciseLength)
                } else if (data.exerciseTime >= (data.exerciseVideoVOS)[0].exerciseLength) {
                    btnStartSportsVideo.isEnabled = false
                    btnStartSportsVideo.text = "今天目标已完成"
                    tvSportStatus.visibility = View.VISIBLE
                    viewSportExerciseTime.visibility = View.GONE
                    llSportExerciseTimeTitle.visibility = View.GONE
                    tv_sport_exercise_time_title.visibility = View.GONE
                    ll_banner_tips.visibility = View.GONE
                    tvSportsVideoLength.text = TimeUtils.msToTime((data.exerciseVideoVOS)[0].exerciseLength)
                }
                // The record-list link appears whenever any exercise time is recorded, whichever
                // inner branch ran.
                tvExerciseRecordList.visibility = View.VISIBLE
            } else {
                btnStartSportsVideo.text = "开始运动"
                ll_banner_tips.visibility = View.VISIBLE
            }


            // Only type 1 shows the play icon over the cover.
            if ((data.exerciseVideoVOS)[0].type == 1) {
                imgItemPlay.visibility = View.VISIBLE
            } else {
                imgItemPlay.visibility = View.GONE
            }
            // The listener captures this response, so the detail screen gets this load's
            // exerciseTime as the progress to resume from.
            btnStartSportsVideo.setOnClickListener {
                SportsPlanWayDetailActivity.start(
                        context,
                        (data.exerciseVideoVOS)[0].exerciseId,
                        (data.exerciseVideoVOS)[0].type,
                        (data.exerciseVideoVOS)[0].name,
                        (data.exerciseVideoVOS)[0].exerciseLength,
                        (data.exerciseVideoVOS)[0].coverUrl,
                        data.exerciseTime
                )
            }
            // The last argument is passed as an empty string.
            tvExerciseRecordList.setOnClickListener {
                SportsExerciseRecordListActivity.start(
                        context,
                        (data.exerciseVideoVOS)[0].name,
                        (data.exerciseVideoVOS)[0].exerciseLength,
                        ""
                )
            }
            items.add(inflate)
        }
        // Each inner list becomes one page after the video card, in list order.
        if (data.exerciseSubVOList != null) {
            moreExerciseSubVOList(data.exerciseSubVOList, items, data.exerciseTime)
        }
        // The list can be empty when there is no video and no sub-lists.
        banner_sports_video_text.setData(items)
        // Dots and the swipe hint appear only for two or more pages; the first dot starts
        // selected.
        if (items.size > 1) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rcv_point.layoutManager = layoutManager
            sportsPlanPointAdapter = SportsPlanPointAdapter(context)
            rcv_point.adapter = sportsPlanPointAdapter
            sportsPlanPointAdapter?.data = getPointData(items.size)
            tv_banner_tips.visibility = View.VISIBLE
        } else {
            tv_banner_tips.visibility = View.GONE
        }
        banner_sports_video_text.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            // Page 0 shows a hint to swipe for more types, and any other page says that a
            // different type also counts toward the goal.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tv_banner_tips.text = "右滑选择更多运动类型"
                } else {
                    tv_banner_tips.text = "您可以选择不同的运动类型完成目标"
                }
                // The cast expects the adapter's data to still be an ArrayList like the one
                // getPointData returns; the list is updated in place and set again so the adapter
                // refreshes.
                sportsPlanPointAdapter?.data = (setPointData(
                        position,
                        sportsPlanPointAdapter?.data as ArrayList<Boolean>
                ))
            }
        })
    }

    // Adds one page per inner list to views, each with its own SportHomeTextAdapter. The start
    // button on any row opens the detail screen for that row's exercise, passing the plan-wide
    // exerciseTime.
    fun moreExerciseSubVOList(
            exerciseSubVOList: List<List<ExerciseSubVO>>,
            views: MutableList<View>,
            exerciseTime: Int
    ) {
        for (i in exerciseSubVOList.indices) {
            val inflate =
                    View.inflate(context, R.layout.fragment_sport_home_text_layout, null)
            val rcv_text = inflate.findViewById<RecyclerView>(R.id.rcv_text)
            val sportsSportHomeListAdapter = SportHomeTextAdapter(this)
            sportsSportHomeListAdapter.setOnChildClickListener(
                    R.id.btn_start_sports_text
            ) { recyclerView: RecyclerView, childView: View, position: Int ->
                SportsPlanWayDetailActivity.start(
                        context,
                        sportsSportHomeListAdapter.getItem(position).exerciseId,
                        sportsSportHomeListAdapter.getItem(position).type,
                        sportsSportHomeListAdapter.getItem(position).name,
                        sportsSportHomeListAdapter.getItem(position).exerciseLength,
                        sportsSportHomeListAdapter.getItem(position).coverUrl,
                        exerciseTime
                )
            }
            rcv_text.adapter = sportsSportHomeListAdapter
            // The inner list is cast to a mutable list because the adapter's data property takes
            // that type.
            sportsSportHomeListAdapter.data = (exerciseSubVOList[i] as MutableList<ExerciseSubVO>?)
            views.add(inflate)
        }
    }

    ///完成运动中运动情况数据
    private fun getXingCount(needTheNum: Int, clockNum: Int): List<Boolean> {
        // One entry per required check-in, with the first clockNum entries marked done.
        val dataList = ArrayList<Boolean>()

        //需要运动的总次数循环
        if (needTheNum > 0) {
            for (i in 0 until needTheNum) {
                dataList.add(false)
            }
        }
        //位置与已完成的位置重合
        if (clockNum > 0) {
            // minOf caps extra check-ins, so needTheNum 3 with clockNum 5 gives three true entries
            // and no index error. A needTheNum of 0 gives an empty list.
            for (i in 0 until minOf(clockNum, dataList.size)) {
                dataList[i] = true
            }
        }

        return dataList
    }

    // For example, getPointData(3) gives [true, false, false], which selects the first page.
    private fun getPointData(sumPos: Int): List<Boolean> {
        val dataList = ArrayList<Boolean>()

        for (i in 0 until sumPos) {
            if (i == 0) {
                dataList.add(true)
            } else {
                dataList.add(false)
            }
        }
        return dataList
    }

    // For example, setPointData(2, [true, false, false]) gives [false, false, true]; the same list
    // is changed in place and returned.
    private fun setPointData(pos: Int, pointCount: ArrayList<Boolean>): List<Boolean> {
        for (i in pointCount.indices) {
            pointCount.set(i, pos == i)
        }
        return pointCount
    }

    ///禁忌运动状态更新
    override fun exerciseTabooNoticeStatusuUdateSuccess() {
        // The notice stays open until this success arrives, because its submit handler sends the
        // request without dismissing.
        commonConfirmDialog?.dismiss()
    }

    // Dismisses any earlier completion dialog before building a new one. The close icon does not
    // dismiss directly: it sends exerciseStatusEdit, and exerciseStatusEditSuccess closes the
    // dialog.
    private fun showTaskEventDialog(remindedTime: String) {
        commonDialog?.dismiss()
        commonDialog = BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.common_task_event_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_desc_text, remindedTime)
                .setOnClickListener(
                        R.id.img_close_dialog,
                        BaseDialog.OnClickListener<AppCompatImageView> { dialog: BaseDialog, view: AppCompatImageView? ->
                            sportsPlanPresenter?.exerciseStatusEdit()
                        }
                )
                .setOnClickListener(
                        R.id.tv_durg_remind_end,
                        BaseDialog.OnClickListener<AppCompatTextView> { dialog: BaseDialog, view: AppCompatTextView? ->
                        }
                )
                .setOnCreateListener { dialog ->
                    val gifView = dialog.findViewById<AppCompatImageView>(R.id.gif_common_zan)
                    // The layout must contain gif_common_zan, because the view is force-unwrapped
                    // before the animation is loaded into it.
                    GlideApp.with(context)
                            .asGif()
                            .load(R.drawable.common_zan_gif_ic)
                            .placeholder(null)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(gifView!!)
                }
                .create()
        commonDialog?.show()
    }

    override fun exerciseStatusEditSuccess() {
        commonDialog?.dismiss()
    }

    // Bottom-anchored and not cancelable, so the user has to pick one of its two buttons. planId
    // comes from the response stored in exercisePlanHomeSuccess before this dialog is created, and
    // it is converted to Int for the update call.
    private fun commonConfirmDialog() {
        commonConfirmDialog?.dismiss()
        commonConfirmDialog = BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.s_common_custom_confirm_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE) // 设置dialog动画
                .setText(com.aliyun.vodplayer.R.id.tv_title, "禁忌须知")
                .setText(R.id.btn_result_cancel, "有")
                .setText(
                        R.id.btn_result_submit, "已确认无以上情况")
                .setText(
                        R.id.tv_describe_text,
                        "1、近一周有以下情况：平静或运动状态下的呼吸困难，活动后胸痛，夜间无法平卧；\n" +
                                " 2、既往有晕厥病史；\n" +
                                " 3、诊断为糖尿病且近半年频繁发作低血糖(频率：≥2次/月或≥1次/周)；\n" +
                                " 4、存在以下心肺疾病相关诊断：心力衰竭，心肌病，重度瓣膜狭窄或关闭不全，肺栓塞，慢性阻塞性肺病急性加重期; \n" +
                                " 5、存在关节活动受限情况或近期有外伤病史;")
                .setOnClickListener(
                        R.id.btn_result_submit,
                        BaseDialog.OnClickListener<TextView> { baseDialog: BaseDialog, view: TextView? ->
                            sportsPlanPresenter?.exerciseTabooNoticeStatusuUdate((responseExercisePlanHome?.planId!!).toInt())
                        }
                )
                .setOnClickListener(
                        R.id.btn_result_cancel,
                        BaseDialog.OnClickListener<TextView> { baseDialog: BaseDialog, view: TextView? ->
                            baseDialog.dismiss()
                            // Answering that a listed condition applies closes the notice and
                            // opens the tip dialog.
                            common_Dialog()
                        }
                )
                .addOnShowListener { dialog: BaseDialog? -> }
                .setCancelable(false)
                .create()
        commonConfirmDialog?.show()
    }

    // Built and shown at once with no reference kept; its only handler closes it and finishes the
    // activity, so the user leaves the plan screen.
    private fun common_Dialog() {
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.common_custom_tips_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE) // 设置dialog动画
                .setText(R.id.tvTitle, "")
                .setText(
                        R.id.describe_text_et,
                        "目前您的情况不适合运动,请咨询医生"
                )
                .setOnClickListener(
                        R.id.btn_result_submit,
                        BaseDialog.OnClickListener<TextView> { baseDialog: BaseDialog, view: TextView? ->
                            baseDialog.dismiss()
                            // The qualified this is needed because a bare this here would refer to
                            // the listener, not the activity.
                            this@SportsPlanActivity.finish()
                        }
                )
                .show()
    }
}
