/*
 * Shows the detail of one exercise plan and gates the start of the workout on the user's agreement
 * and pre-exercise vital signs. The launch extras written by start are read back throughout the
 * screen, and initData asks the presenter for the exercise preview. newExercisePreviewSuccess
 * stores that preview, opens the safety-agreement dialog and fills the action list. Three
 * measuring screens return readings into the private "Before" fields, where 0 means not measured.
 * The start button checks those fields and then hands off to the video screen for type 1 or the
 * timed screen for type 2.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navhealth.sports.ResponseNewExercisePreview
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepTwoBloodSugarActivity
import com.velbelor.doctors.ui.navhome.sports.adapter.NewSportsActionTextAdapter
import com.velbelor.doctors.ui.navhome.sports.adapter.NewSportsActionVideoAdapter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsPlanWayDetailPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsPlanWayDetailView
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.AutoBloodPressureActivity
import com.velbelor.doctors.utils.SharedPre
import com.velbelor.doctors.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_sports_plan_way_detail.*

@CreatePresenter(presenter = [SportsPlanWayDetailPresenter::class])
class SportsPlanWayDetailActivity : AppMvpActivity<SportsPlanWayDetailPresenter>(), SportsPlanWayDetailView {


    // Used in a single place, initData, through a safe call, so the preview request is silently
    // skipped while this is null.
    @PresenterVariable
    private var sportsPlanWayDetailPresenter: SportsPlanWayDetailPresenter? = null

    // Intent extra keys: start writes every launch value under them, and initView, initData and
    // the result callbacks read them back with getInt and getString.
    companion object {
        val ID = "id"

        val TYPE = "type"

        val NAME = "sportsName"

        val TIME = "sportsTime"

        val IMGURL = "sportsUrl"

        val EXERCISETIME = "exerciseTime"

        /**
         * Single entry point for this screen; every value passed here is read back later, so
         * callers must supply all seven even when one does not apply to the chosen type.
         */
        fun start(context: Context, id: Int, type: Int, sportsName: String, sportsTime: Int, sportsUrl: String, exerciseTime: Int) {
            val intent = Intent(context, SportsPlanWayDetailActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(TYPE, type)
            intent.putExtra(NAME, sportsName)
            intent.putExtra(TIME, sportsTime)
            intent.putExtra(IMGURL, sportsUrl)
            intent.putExtra(EXERCISETIME, exerciseTime)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sports_plan_way_detail
    }

    override fun initView() {
        this.setTitle(getString(NAME))
        tv_sports_name.text = getString(NAME)
        // The TIME extra is passed through TimeUtils.msToTime for display; the same raw int is
        // forwarded unchanged to the next screen.
        tv_sports_time.text = TimeUtils.msToTime(getInt(TIME))

        // Checks run in a fixed order: agreement checkbox, systolic, diastolic, heart rate, blood
        // sugar, then the type dispatch. Only the first failing check shows its message, and a 0
        // reading skips its check, so starting without measuring is allowed.
        ll_start_sports.setOnClickListener {
            if (check_user_agreement.isChecked) {
                // Systolic pressure must be unmeasured or within 90-179
                if (sbpBefore == 0 || sbpBefore in 90..179) {
                    // Diastolic pressure must be unmeasured or within 60-110
                    if (dbpBefore == 0 || dbpBefore in 60..110) {
                        // A heart rate of 0 passes. Otherwise 60 through 100 passes: 55 or 101
                        // opens the warning dialog and stops here.
                        if ((heartRateBefore != 0 && heartRateBefore < 60) || (heartRateBefore != 0 && heartRateBefore > 100)) {
                            // common_Dialog finishes this activity when its button is tapped, so a
                            // failed check ends the screen rather than letting the user
                            // re-measure.
                            common_Dialog("您的心率指标异常，不建议您继续运动")
                            return@setOnClickListener
                        }
                        // Blood sugar of 0.0 passes; otherwise the reading must be at least 3.9
                        // and below 16.7. For example, 16.6 continues, while 16.7 or 3.8 shows the
                        // warning.
                        if ((bgsBefore != 0.0 && bgsBefore < 3.9) || (bgsBefore != 0.0 && bgsBefore >= 16.7)) {
                            common_Dialog("您的血糖指标异常，不建议您继续运动")
                        } else {
                            // The TYPE extra picks the next screen. Any value other than 1 or 2
                            // launches nothing, yet finish below still runs.
                            if (getInt(TYPE) == 1) {
                                // The preview stays null until newExercisePreviewSuccess has run,
                                // so an early tap only shows a toast and keeps this screen open.
                                if (responseExercisePreview == null) {
                                    toast("数据异常")
                                    return@setOnClickListener
                                }
                                // The whole preview object and all pre-exercise readings go to the
                                // video player screen.
                                AliYunSportsVideoPlayActivity.start(context, getInt(ID), getInt(TYPE), sbpBefore, dbpBefore, pulseBefore, heartRateBefore, bgsBefore, responseExercisePreview!!, getInt(TIME), getInt(EXERCISETIME))
                            } else if (getInt(TYPE) == 2) {
                                if (responseExercisePreview == null) {
                                    toast("数据异常")
                                    return@setOnClickListener
                                }
                                // The timed screen gets the preview's minimum and maximum exercise
                                // time instead of the full preview.
                                SportsTimeWaysActivity.start(context, getInt(ID), getInt(TYPE), getString(NAME), getInt(TIME), getString(IMGURL)
                                        , sbpBefore, dbpBefore, pulseBefore, heartRateBefore, bgsBefore, getInt(EXERCISETIME), responseExercisePreview!!.minExerciseTime, responseExercisePreview!!.maxExerciseTime)
                            }
                            // Closes this screen once the next one has been started.
                            finish()
                        }
                    } else {
                        common_Dialog("您的血压指标异常，不建议您继续运动")
                    }
                } else {
                    common_Dialog("您的血压指标异常，不建议您继续运动")
                }
            } else {
                toast("请阅读并知晓同意安全须知。")
            }
        }

        cardview_m_bps.setOnClickListener {
            // Chooses the manual entry screen when nothing is stored under "pressurerInfo", and
            // the device measuring screen otherwise.
            val importBloodPressure = SharedPre.getString("pressurerInfo", "")
            if (importBloodPressure.isEmpty()) {
                // Result code 1 means a reading came back, carrying int extras "sbp", "dbp" and
                // "pulse".
                startActivityForResult(Intent(activity, ImportBloodPressureActivity::class.java).putExtra(ImportBloodPressureActivity.ISSPORTS, true)) { resultCode, data ->
                    if (resultCode == 1) {
                        tv_p_desc.visibility = View.GONE
                        rl_hava_p_data.visibility = View.VISIBLE
                        tv_sbp_dbp.text = "${data!!.extras!!.getInt("sbp")}/${data.extras!!.getInt("dbp")}"
                        sbpBefore = data.extras!!.getInt("sbp")
                        dbpBefore = data.extras!!.getInt("dbp")
                        pulseBefore = data.extras!!.getInt("pulse")
                        // Show the pulse as heart rate when none was measured yet
                        if (heartRateBefore == 0) {
                            tv_h_desc.visibility = View.GONE
                            rl_hava_h_data.visibility = View.VISIBLE
                            // Only the display shows the pulse here. heartRateBefore stays 0, so
                            // the heart-rate check on start still treats it as unmeasured.
                            tv_mHeartRate.text = "${data.extras!!.getInt("pulse")}"
                        }
                    }
                }
            } else {
                // Same handling as the manual path, but the reading comes from the device screen.
                startActivityForResult(Intent(activity, AutoBloodPressureActivity::class.java).putExtra(ImportBloodPressureActivity.ISSPORTS, true)) { resultCode, data ->
                    if (resultCode == 1) {
                        tv_p_desc.visibility = View.GONE
                        rl_hava_p_data.visibility = View.VISIBLE
                        tv_sbp_dbp.text = "${data!!.extras!!.getInt("sbp")}/${data.extras!!.getInt("dbp")}"
                        sbpBefore = data.extras!!.getInt("sbp")
                        dbpBefore = data.extras!!.getInt("dbp")
                        pulseBefore = data.extras!!.getInt("pulse")
                        // Show the pulse as heart rate when none was measured yet
                        if (heartRateBefore == 0) {
                            tv_h_desc.visibility = View.GONE
                            rl_hava_h_data.visibility = View.VISIBLE
                            tv_mHeartRate.text = "${data.extras!!.getInt("pulse")}"
                        }
                    }
                }
            }
        }
        cardview_m_heart_rate.setOnClickListener {
            // Result code 2 carries the measured rate as int extra "mHeartRate". Unlike the pulse
            // shortcut above, this one also sets heartRateBefore, so the rate is checked on start.
            startActivityForResult(Intent(activity, SportsMHeartRateActivity::class.java)) { resultCode, data ->
                if (resultCode == 2) {
                    tv_h_desc.visibility = View.GONE
                    rl_hava_h_data.visibility = View.VISIBLE
                    tv_mHeartRate.text = "${data!!.extras!!.getInt("mHeartRate")}"
                    heartRateBefore = data.extras!!.getInt("mHeartRate")
                }
            }
        }
        cardview_m_bgs.setOnClickListener {
            // Result code 3 carries blood sugar as a string extra "bgs". It is shown as received
            // and parsed to Double for the range check.
            startActivityForResult(Intent(activity, StepOneBloodSugarActivity::class.java).putExtra(StepTwoBloodSugarActivity.ISSPORTS, true)) { resultCode, data ->
                Log.d("123", "" + data)
                if (resultCode == 3) {
                    tv_bgs_desc.visibility = View.GONE
                    rl_hava_bgs_data.visibility = View.VISIBLE
                    tv_bgs.text = data!!.extras!!.getString("bgs")
                    bgsBefore = data.extras!!.getString("bgs")?.toDouble()!!
                }
            }
        }
        // Reopens the agreement text in view-only mode: the agree and cancel buttons are hidden
        // and a close icon is shown.
        tv_open_dialog.setOnClickListener {
            commonConfirmDialog(responseExercisePreview?.appConfigVO?.description.toString(), responseExercisePreview?.appConfigVO?.value.toString(), false)
        }

    }

    // Pre-exercise blood sugar; 0.0 means not measured and skips its check on start.
    private var bgsBefore: Double = 0.0

    // Set only from the heart-rate screen result; 0 means not measured.
    private var heartRateBefore: Int = 0

    // Taken from the blood pressure result and forwarded to the next screen without any range
    // check.
    private var pulseBefore: Int = 0

    // Systolic reading; 0 means not measured.
    private var sbpBefore: Int = 0

    // Diastolic reading; 0 means not measured.
    private var dbpBefore: Int = 0

    // Needed before start can proceed, and also supplies the agreement text to tv_open_dialog.
    private var responseExercisePreview: ResponseNewExercisePreview? = null

    override fun initData() {
        // The ID and TYPE extras select which plan preview is requested; the reply arrives in
        // newExercisePreviewSuccess.
        sportsPlanWayDetailPresenter?.newExercisePreview(getInt(ID), getInt(TYPE))

    }

    // Stores the preview and opens the agreement dialog with its buttons, which either check the
    // agreement box or finish the screen. It then copies the text to the page and binds the action
    // list with an adapter matching TYPE.
    override fun newExercisePreviewSuccess(data: ResponseNewExercisePreview) {
        responseExercisePreview = data
        commonConfirmDialog(data.appConfigVO.description, data.appConfigVO.value, true)
        tv_appConfigVO_description.text = data.appConfigVO.description
        tv_appConfigVO_value.text = data.appConfigVO.value
        if (getInt(TYPE) == 1) {
            val adapter = NewSportsActionVideoAdapter(this@SportsPlanWayDetailActivity)
            adapter.setOnItemClickListener { recyclerView, view, position ->
                val intent1 = Intent(this@SportsPlanWayDetailActivity, AliyunPlayerSkinActivity::class.java)
                intent1.putExtra("local_video_path", adapter.getItem(position).actionUrl)
                intent1.putExtra("need_only_full_screen", true)
                // The global play type is set before the player starts, so the player treats
                // "local_video_path" as a URL.
                GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL
                this@SportsPlanWayDetailActivity.startActivity(intent1)

            }
            rcv_sports_video.adapter = adapter
            // The adapter is attached first and then given the action list; both types open the
            // tapped action's actionUrl full screen.
            adapter.data = data.exercisePreview
        } else if (getInt(TYPE) == 2) {
            val adapter = NewSportsActionTextAdapter(this@SportsPlanWayDetailActivity)
            adapter.setOnItemClickListener { recyclerView, view, position ->
                val intent1 = Intent(this@SportsPlanWayDetailActivity, AliyunPlayerSkinActivity::class.java)
                intent1.putExtra("local_video_path", adapter.getItem(position).actionUrl)
                intent1.putExtra("need_only_full_screen", true)
                GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL
                this@SportsPlanWayDetailActivity.startActivity(intent1)
            }
            rcv_sports_video.adapter = adapter
            adapter.data = data.exercisePreview
        }
    }


    // Each keeps the latest dialog so the show-listener lambdas can dismiss it; every call
    // overwrites the field.
    private var commonConfirmDialog: BaseDialog? = null
    private var commonConfirmDialog2: BaseDialog? = null

    // isBottom true shows the agree and cancel buttons: agreeing checks check_user_agreement and
    // cancelling finishes the activity. With isBottom false, the dialog is only for reading.
    private fun commonConfirmDialog(description: String, value: String, isBottom: Boolean) {
        commonConfirmDialog = BaseDialog.Builder<BaseDialog>(activity)
                .setContentView(R.layout.s_common_custom_confirm_dialog)
                .setGravity(Gravity.BOTTOM)
                .setText(com.aliyun.vodplayer.R.id.tv_title, description)
                .setText(R.id.btn_result_cancel, "不同意")
                .setText(R.id.btn_result_submit, "我已阅读并知晓同意")
                .setText(R.id.tv_describe_text, value)
                .setOnClickListener(R.id.btn_result_submit, BaseDialog.OnClickListener<TextView> { dialog, view ->
                    check_user_agreement.isChecked = true
                    dialog.dismiss()
                })
                .setOnClickListener(R.id.btn_result_cancel, BaseDialog.OnClickListener<TextView> { dialog, view ->
                    dialog.dismiss()

                    finish()
                })
                .addOnShowListener {
                    // When only viewing, hide the agree buttons and show a close icon instead

                    if (!isBottom) {
                        it.findViewById<LinearLayout?>(R.id.ll_bottom)?.visibility = View.GONE
                        val imageView = it.findViewById<ImageView?>(R.id.iv_dialog_close)
                        imageView?.visibility = View.VISIBLE
                        imageView?.setOnClickListener {
                            // Dismisses the dialog held in the field, which is the one most
                            // recently built by this method.
                            commonConfirmDialog?.dismiss()
                        }
                    }

                }
                .create()
        commonConfirmDialog?.show()
    }


    // Warning dialog used by the start checks; its message is the given tips text.
    private fun common_Dialog(tips: String) {
        commonConfirmDialog2 = BaseDialog.Builder<BaseDialog>(activity)
                .setContentView(R.layout.common_custom_tips_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tvTitle, "")
                .setText(R.id.describe_text_et, tips)
                .setText(R.id.btn_result_submit, "好的")
                .setOnClickListener(R.id.btn_result_submit, BaseDialog.OnClickListener<TextView> { dialog, view ->
                    dialog.dismiss()
                })
                .addOnShowListener {
                    // Sets a click handler on the button when the dialog shows. Tapping it
                    // dismisses the dialog and finishes the activity.
                    it.findViewById<TextView?>(R.id.btn_result_submit)?.setOnClickListener {
                        commonConfirmDialog2?.dismiss()
                        finish()
                    }
                }
                .create()
        commonConfirmDialog2?.show()
    }
}
