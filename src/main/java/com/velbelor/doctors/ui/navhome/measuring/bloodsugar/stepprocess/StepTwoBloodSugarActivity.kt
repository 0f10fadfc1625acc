/*
 * Lets the user record one blood sugar value in mmol/L for a measuring state chosen on the
 * previous step, with a measurement time no later than when the picker opened. The companion start
 * routes here only when the stored "sugarInfo" is empty, and otherwise to AutoBloodSugarActivity.
 * The value comes from dragging the ruler, the ±0.1 buttons or typing into tv_br_num. The time
 * comes from a picker that keeps a display string and a separate submit string in step. Submitting
 * either returns the value to the caller with result code 3 in sports mode, or uploads it through
 * the presenter, whose success callback opens BloodSugarActivity with the saved record.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBgsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgs
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureStateItem
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.ImportBloodPressureActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.AutoBloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.BloodSugarActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepTwoBloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepTwoBloodSugarView
import com.velbelor.doctors.ui.navme.activity.devices.bloodsugar.BloodSugarMActivity
import com.velbelor.doctors.utils.Arith
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.addDecimalLimiter
import com.velbelor.doctors.utils.SharedPre
import com.velbelor.ruler.Utils.RulerStringUtil
import kotlinx.android.synthetic.main.activity_step_two_blood_sugar.*
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 *
 * @describe(血糖测量─────测量时间页面)
 */

@CreatePresenter(StepTwoBloodSugarPresenter::class)
class StepTwoBloodSugarActivity : AppMvpActivity<StepTwoBloodSugarPresenter>(),
    StepTwoBloodSugarView  {

    /**
     * Read from the intent in initData. It supplies the state value and name for the upload and
     * picks the ruler's starting scale.
     */
    private var responseMeasureStateItem: ResponseMeasureStateItem? = null

    /**
     * Submission form of the time, always set together with tv_measure_time's display form. Both
     * start at the current time in initView.
     */
    private var selectSumbitMeasureTime = ""
    /**
     * Replaced with a fresh picker on every tap of the time field. The change listener reaches the
     * current picker through this field.
     */
    private var pvTime: TimePickerView? = null

    /**
     * Overwritten in initData from the stored "isOpenBluetooth". Any value other than 1 hides
     * ll_c_bloodsugar.
     */
    private var isOpenBluetooth = 1

    private var isSports :Boolean =false
    @PresenterVariable
    private var stepTwoBloodSugarPresenter: StepTwoBloodSugarPresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_step_two_blood_sugar
    }

    companion object {


        val RESPONSEMEASURESTATEITEM = "ResponseMeasureStateItem"


        val ISSPORTS = "isSports"
        fun start(
            context: Context,
            responseMeasureStateItem: ResponseMeasureStateItem,
            isSports : Boolean
        ) {
            //判断是否配置了设备信息
            val sugarInfo = SharedPre.getString("sugarInfo", "")
            // initView runs the same check, so a stored device config decides both where start
            // goes and what this screen shows.
            if (sugarInfo!!.isEmpty()){
                val intent = Intent(context, StepTwoBloodSugarActivity::class.java)
                // With FLAG_ACTIVITY_FORWARD_RESULT, the caller's result target moves to the new
                // screen. This lets the sports-mode setResult(3, ...) reach the activity that
                // launched the caller for a result.
                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                intent.putExtra(RESPONSEMEASURESTATEITEM, responseMeasureStateItem as Serializable)
                intent.putExtra(ImportBloodPressureActivity.ISSPORTS, isSports)
                context.startActivity(intent)
            }else{
                val intent = Intent(context, AutoBloodSugarActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                intent.putExtra(RESPONSEMEASURESTATEITEM, responseMeasureStateItem as Serializable)
                intent.putExtra(ImportBloodPressureActivity.ISSPORTS, isSports)
                context.startActivity(intent)
            }

        }
    }


    override fun initView() {
        isSports = getBoolean(ISSPORTS)

        tv_measure_time.text = CommonUtils.getTime2(Calendar.getInstance().time)
        // Display and submit strings come from separate Calendar.getInstance calls, both taken
        // when the screen opens.
        selectSumbitMeasureTime = CommonUtils.getTime4(Calendar.getInstance().time)
        btn_steop_twobs_submit.setOnClickListener {
            if (TextUtils.isEmpty(tv_measure_time.text)) {
                toast("选择测量时间")
            }
            else{
                // Sports mode hands the raw text of tv_br_num back under "bgs" and skips the
                // upload. Otherwise the request carries the state's value parsed to Int, its name,
                // the unit "mmol/L" and the same raw text.
                if(isSports){
                    val returnintent =  Intent()
                    returnintent.putExtra("bgs",tv_br_num.text.toString())
                    setResult(3,returnintent)
                    finish()
                }else{
                    //先上传测量信息
                    stepTwoBloodSugarPresenter!!.measureBgsAdd(
                        RequestMeasureBgsAdd(
                            Constants.equipmentName,
                            "",
                            0,
                            0,
                            0,
                            selectSumbitMeasureTime,
                            responseMeasureStateItem!!.value.toInt(),
                            responseMeasureStateItem!!.name,
                            "mmol/L",
                            tv_br_num.text.toString(),
                            "0"
                        )
                    )
                }
            }
        }



        //判断是否配置了设备信息
        val  sugarInfo = SharedPre.getString("sugarInfo", "")
        // sugarInfo is read once here and captured by the tv_auto_bloodsugar listener. Configuring
        // a device from BloodSugarMActivity therefore does not change that listener's branch until
        // this screen is created again.
        if (sugarInfo!!.isEmpty()){
            //手动输入展示
            tv_as_devices.visibility = View.GONE
            tv_no_as_devices.visibility = View.VISIBLE
            if (isSports){
                // In sports mode without a device, the auto-measure row is hidden as well.
                ll_c_bloodsugar.visibility = View.GONE
            }

        }else{
            //自动测量展示
            tv_as_devices.visibility = View.VISIBLE
            tv_no_as_devices.visibility = View.GONE
        }

        //自动测量血糖
        tv_auto_bloodsugar.setOnClickListener {


            // An empty config sends the user to device setup with 1 and keeps this screen open.
            // Otherwise the auto screen takes over and this one finishes.
            if (sugarInfo!!.isEmpty()){

                //跳转配置设备
                BloodSugarMActivity.start(context,1)
            }else{
                //跳转到蓝牙自动测量
                AutoBloodSugarActivity.start(context,responseMeasureStateItem!!,isSports)
                finish()
            }

        }

        //屏蔽第一不输入点号
        tv_br_num.addDecimalLimiter(1)



        //左右滑动
        br_top_head.setCallback { number ->
            tv_br_num.setText(RulerStringUtil.resultValueOf(number.toFloat(), br_top_head.factor))
        }


        //减0.1
        img_num_minus.setOnClickListener {
            val yearnum = tv_br_num.text.toString()
            // Only the exact text "0.0" stops the decrement. Text that does not parse as a number
            // is ignored by both buttons.
            if (yearnum == "0.0"){
                return@setOnClickListener
            }
            val value = yearnum.toDoubleOrNull() ?: return@setOnClickListener
            tv_br_num.setText(Arith.sub(value, 0.1).toString())
        }
        //加0.1
        img_num_add.setOnClickListener {
            val yearnum = tv_br_num.text.toString()
            val value = yearnum.toDoubleOrNull() ?: return@setOnClickListener
            tv_br_num.setText(Arith.add(value, 0.1).toString())
        }



        //手动输入
        tv_measure_time.setOnClickListener {
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()

            // The earliest selectable time is five months before now; opened in mid-July, the
            // picker starts in mid-February.
            startDate.add(Calendar.MONTH, -5)
            startDate[startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DAY_OF_MONTH], startDate[Calendar.HOUR_OF_DAY]] =
                startDate[Calendar.MINUTE]

            endDate[endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DAY_OF_MONTH], endDate[Calendar.HOUR_OF_DAY]] =
                endDate[Calendar.MINUTE]

            //时间选择器
            pvTime = TimePickerBuilder(this
            ) { date: Date, v: View? ->
                if (date > endDate.time) {
                    // Confirmed dates later than endDate are clamped to it, so neither string gets
                    // a time past the moment the picker was opened.
                    tv_measure_time.text = CommonUtils.getTime2(endDate.time)
                    selectSumbitMeasureTime = CommonUtils.getTime4(endDate.time)
                } else {
                    tv_measure_time.text =
                        CommonUtils.getTime2(date)
                    selectSumbitMeasureTime =
                        CommonUtils.getTime4(date)
                }
            } //年月日时分秒 的显示与否，不设置则默认全部显示
                .setTimeSelectChangeListener {  //选中事件回调
                    
                    // While scrolling, any position past endDate snaps the wheels back to endDate
                    // before confirmation.
                    if (it > endDate.time) {
                        
                        pvTime?.setDate(endDate)
                    }
                }
                .setTitleText("测量时间")
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.GRAY)
                .setCancelColor(Color.GRAY)
                .setRangDate(startDate, selectedDate)
                .setDate(selectedDate)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setDecorView(window.decorView.findViewById(android.R.id.content)).build()

            // The wheels show year, month, day, hour and minute; the setType flags hide seconds.
            pvTime?.show()
        }
    }

    override fun initData() {

        // Null if the extra is absent. In that case tv_measure_state stays empty and the ruler
        // starts at 72.0.
        responseMeasureStateItem =
            intent.getSerializableExtra(RESPONSEMEASURESTATEITEM) as ResponseMeasureStateItem?
        tv_measure_state.text = responseMeasureStateItem?.name

        // State value 1 starts the ruler at 57.0 and any other value at 72.0. refreshRuler follows
        // the currentScale assignment in both branches.
        if (responseMeasureStateItem?.value?.toInt() ==1){
            br_top_head.currentScale = 57.0f
            br_top_head.refreshRuler()
        }else{
            br_top_head.currentScale = 72.0f
            br_top_head.refreshRuler()
        }
        //判断是否打开蓝牙
        isOpenBluetooth = SharedPre.getInt("isOpenBluetooth")
        if (isOpenBluetooth != 1) {
            ll_c_bloodsugar.visibility = View.GONE
        }


    }

    /**
     * Reached only after the upload succeeds. The saved record is passed on and this screen
     * closes.
     */
    override fun MeasureBgsAddSuccess(data: ResponseMeasureBgs) {
        BloodSugarActivity.start(context, data)
        finish()
    }
}
