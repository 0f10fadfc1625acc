/*
 * Collects pre-exercise readings and an exertion rating for one exercise record, then saves them
 * or skips saving. A ruler callback turns the dragged value into a whole-number rating and a text
 * band. Each measurement card opens a measuring screen for a result, and its callback fills the
 * matching display and one of the "Before" fields. Saving passes every field to the presenter, and
 * its success callback opens the result screen for the same id and closes this one. Readings never
 * taken are sent as their zero defaults.
 */
package com.velbelor.doctors.ui.navhome.sports

import android.content.Context
import android.content.Intent
import android.view.View

import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.navhealth.sports.RequestExerciseRecordEdit
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepTwoBloodSugarActivity
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsEvaluationPresenter
import com.velbelor.doctors.ui.navhome.sports.mvp.SportsEvaluationView
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.AutoBloodPressureActivity
import com.velbelor.doctors.utils.SharedPre
import com.velbelor.ruler.Utils.RulerStringUtil
import kotlinx.android.synthetic.main.activity_sports_evaluation.*

/**
 *description:运动评定
 */
@CreatePresenter(presenter = [SportsEvaluationPresenter::class])
class SportsEvaluationActivity : AppMvpActivity<SportsEvaluationPresenter>(), SportsEvaluationView {
    companion object {
        val ID = "id"

        /**
         * Stores the record id under ID, and getInt(ID) reads it back when saving and when moving
         * on to the result screen.
         */
        fun start(context: Context, id: Int) {
            with(context) {
                val intent = Intent(this, SportsEvaluationActivity::class.java)
                intent.putExtra(ID, id)
                startActivity(intent)
            }
        }
    }

    // The rating last reported by the ruler, or 0 if the ruler never reported a value.
    private var num:Int = 0
    // Set only by the heart-rate screen. While it is 0, a blood-pressure result also shows its
    // pulse in the heart-rate display.
    private var heartRateBefore:Int = 0
    private var sbpBefore:Int = 0
    private var dbpBefore:Int = 0
    private var pulseBefore:Int = 0
    // Parsed from the string the blood-sugar flow returns.
    private var bgsBefore:Double = 0.0

    @PresenterVariable
    private var sportsEvaluationPresenter: SportsEvaluationPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_sports_evaluation
    }

    override fun initData() {
    }

    override fun initView() {
        br_sports_rpe.setCallback { Progress->
            val resultValueOf = RulerStringUtil.resultValueOf(Progress, br_sports_rpe.factor)
            // Going through Double and then Int drops the fraction, so 12.7 becomes 12 and falls
            // in the 11..12 band.
            var result: Int = resultValueOf.toDouble().toInt()
            num = result
            // The bands are: below 9, then pairs from 9..10 up to 17..18, then 19..20. A value of
            // 21 or more matches no branch, so the label keeps its previous text while num still
            // takes the new value.
            when {
                result < 9 -> {
                    tv_rpe_desc.text = "非常非常轻"
                }
                result in 9..10 -> {
                    tv_rpe_desc.text = "很轻"
                }
                result in 11..12 -> {
                    tv_rpe_desc.text = "轻"
                }
                result in 13..14 -> {
                    tv_rpe_desc.text = "有点用力"
                }
                result in 15..16 -> {
                    tv_rpe_desc.text = "用力"
                }
                result in 17..18 -> {
                    tv_rpe_desc.text = "很用力"
                }
                result > 18 && result < 21 -> {
                    tv_rpe_desc.text = "非常非常用力"
                }
            }
        }

        cardview_m_bps.setOnClickListener {
            // Whether "pressurerInfo" is empty chooses the screen: the manual import screen if it
            // is empty, the automatic device screen if not.
            val string = SharedPre.getString("pressurerInfo","")

            if (string!!.isEmpty()){
                val intent = Intent(activity, ImportBloodPressureActivity::class.java)
                intent.putExtra(ImportBloodPressureActivity.ISSPORTS,true)
                // Only result code 1 is handled. It carries sbp, dbp and pulse as Int extras.
                startActivityForResult(intent) { resultCode, data ->
                    when(resultCode){
                        1 -> {
                            tv_p_desc.visibility = View.GONE
                            rl_hava_p_data.visibility = View.VISIBLE
                            tv_sbp_dbp.text = "${data!!.extras!!.getInt("sbp")}/${data.extras!!.getInt("dbp")}"

                            sbpBefore = data.extras!!.getInt("sbp")
                            dbpBefore = data.extras!!.getInt("dbp")
                            pulseBefore = data.extras!!.getInt("pulse")

                            // The pulse only fills the heart-rate display here. heartRateBefore
                            // stays 0, so the saved heart rate comes only from its own screen.
                            if (heartRateBefore==0){
                                tv_h_desc.visibility = View.GONE
                                rl_hava_h_data.visibility = View.VISIBLE
                                tv_mHeartRate.text = data.extras!!.getInt("pulse").toString()
                            }
                        }
                    }
                }
            }else{
                // Same flag and the same result handling as the import branch, so both paths fill
                // the same fields.
                val intent = Intent(activity, AutoBloodPressureActivity::class.java)
                intent.putExtra(ImportBloodPressureActivity.ISSPORTS,true)
                startActivityForResult(intent) { resultCode, data ->
                    when(resultCode){
                        1 -> {
                            tv_p_desc.visibility = View.GONE
                            rl_hava_p_data.visibility = View.VISIBLE
                            tv_sbp_dbp.text = "${data!!.extras!!.getInt("sbp")}/${data.extras!!.getInt("dbp")}"

                            sbpBefore = data.extras!!.getInt("sbp")
                            dbpBefore = data.extras!!.getInt("dbp")
                            pulseBefore = data.extras!!.getInt("pulse")

                            if (heartRateBefore==0){
                                tv_h_desc.visibility = View.GONE
                                rl_hava_h_data.visibility = View.VISIBLE
                                tv_mHeartRate.text = data.extras!!.getInt("pulse").toString()
                            }

                        }
                    }
                }
            }
        }

        cardview_m_heart_rate.setOnClickListener {
            // Result code 2 carries mHeartRate. It replaces any pulse shown earlier by a
            // blood-pressure result.
            startActivityForResult(Intent(activity, SportsMHeartRateActivity::class.java)){ resultCode, data ->
                when(resultCode){
                    2 -> {
                        tv_h_desc.visibility = View.GONE
                        rl_hava_h_data.visibility = View.VISIBLE
                        tv_mHeartRate.text = data!!.extras!!.getInt("mHeartRate").toString()

                        heartRateBefore = data.extras!!.getInt("mHeartRate")
                    }
                }
            }
        }

        cardview_m_bgs.setOnClickListener {
            val intent = Intent(activity, StepOneBloodSugarActivity::class.java)
            intent.putExtra(StepTwoBloodSugarActivity.ISSPORTS,true)
            // The flag key comes from StepTwoBloodSugarActivity but is sent to the first step.
            // Only result code 3 is handled.
            startActivityForResult(intent) { resultCode, data ->
                when(resultCode){
                    3 ->{
                        tv_bgs_desc.visibility = View.GONE
                        rl_hava_bgs_data.visibility = View.VISIBLE
                        tv_bgs.text = data!!.extras!!.getString("bgs")

                        // The same "bgs" string is shown as it is and parsed to Double for the
                        // request.
                        bgsBefore = data.extras!!.getString("bgs")?.toDouble()!!


                    }
                }
            }
        }

        btn_save.setOnClickListener {
            // Kotlin accepts positional arguments after named ones only when each named one is in
            // its own slot. So id is the fourth parameter, rpe the sixth, and the rest fill the
            // other slots in this order.
            sportsEvaluationPresenter?.exerciseRecordEdit(RequestExerciseRecordEdit(
                    bgsBefore,
                    dbpBefore,
                    heartRateBefore,
                    id = getInt(ID),
                    pulseBefore,
                    rpe = num,
                    sbpBefore
            ))
        }

        // Leaves without sending anything, so no readings taken on this screen are saved.
        tv_jump_over.setOnClickListener {
            SportsResultActivity.start(getContext(),getInt(ID))
            finish()
        }
    }

    // Called after the edit request succeeds. It moves on the same way as skipping, but only once
    // the data has been saved.
    override fun exerciseRecordEditSuccess() {
        SportsResultActivity.start(getContext(),getInt(ID))
        finish()
    }
}
