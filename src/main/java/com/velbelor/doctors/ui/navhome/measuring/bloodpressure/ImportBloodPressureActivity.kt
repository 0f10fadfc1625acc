/*
 * Lets the user enter a blood-pressure reading by hand, with three wheels (systolic, diastolic,
 * pulse) and a measuring time, or switch to automatic measuring with a bound device. A stored
 * "pressurerInfo" string decides what the device label shows and where the automatic row leads.
 * The companion start skips this screen when a device is bound. In sports mode the reading goes
 * back to the caller through setResult; otherwise it is posted through
 * ImportBloodPressurePresenter, and measureBpsAddSuccess opens the result screen and closes this
 * one.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestmeasureBps
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBps
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.ImportBloodPressurePresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.ImportBloodPressureView
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.AutoBloodPressureActivity
import com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer.BloodPressurerMActivity
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.SharedPre
import kotlinx.android.synthetic.main.activity_import_blood_pressure.*
import java.util.Calendar

@CreatePresenter(presenter = [ImportBloodPressurePresenter::class])
class ImportBloodPressureActivity : AppMvpActivity<ImportBloodPressurePresenter>(), ImportBloodPressureView {

    @PresenterVariable
    private var bloodPressurePresenter: ImportBloodPressurePresenter? = null

    //测量时间
    private var selectSumbitMeasureTime = ""
    //滚动view
    private var pvTime: TimePickerView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_import_blood_pressure
    }

    private var isSports = false

    override fun initView() {

        // Read once from the ISSPORTS extra; it switches submit between returning the values and
        // posting them, and hides the automatic row when no device is bound.
        isSports = getBoolean(ISSPORTS)

        var tv_measure_time = findViewById<AppCompatTextView>(R.id.tv_measure_time)
        // Starts at the current time. The label uses getTime2's format, while the value sent to
        // the server uses getTime4's, and both are updated together whenever a time is picked.
        tv_measure_time.text = CommonUtils.getTime2(Calendar.getInstance().time)
        selectSumbitMeasureTime = CommonUtils.getTime4(Calendar.getInstance().time)

        // An empty string means no blood-pressure device is bound.
        val pressurerInfo = SharedPre.getString("pressurerInfo", "")

        if (pressurerInfo.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.tv_bps_name_devices).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_no_bps_name_devices).visibility = View.VISIBLE
            if (isSports) {
                findViewById<LinearLayout>(R.id.ll_c_blood_pressure).visibility = View.GONE
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tv_bps_name_devices).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_no_bps_name_devices).visibility = View.GONE
            // Only the three listed device tags get a label; any other non-empty value leaves the
            // label's text from the layout.
            when {
                pressurerInfo.contains("blesmart_00000332") -> {
                    findViewById<AppCompatTextView>(R.id.tv_bps_name_devices).text = "已绑定欧姆龙 J750L"
                }
                pressurerInfo.contains("blesmart_00000340") -> {
                    findViewById<AppCompatTextView>(R.id.tv_bps_name_devices).text = "已绑定欧姆龙 J761"
                }
                pressurerInfo.contains("blesmart_0000033b") -> {
                    findViewById<AppCompatTextView>(R.id.tv_bps_name_devices).text = "已绑定欧姆龙 U32K"
                }
            }
        }

        // Without a bound device this opens device discovery; with one it opens automatic
        // measuring and finishes this screen.
        findViewById<SettingBar>(R.id.tv_auto_bloodsugar).setOnClickListener {

            if (pressurerInfo.isEmpty()) {
                //跳转发现设备
                BloodPressurerMActivity.start(context, 2)
            } else {
                AutoBloodPressureActivity.start(context, isSports)
                finish()
            }
        }

        // In sports mode the wheel values go back as extras "sbp", "dbp" and "pulse" with result
        // code 1, and nothing is sent to the server. Otherwise the diastolic value is passed
        // first, with pulse and then systolic after the measuring time, following the
        // RequestmeasureBps constructor order; the remaining fields are sent as empty or zero.
        findViewById<AppCompatButton>(R.id.btn_step_one_bp_submit).setOnClickListener {
            if (isSports) {
                var intent = Intent()
                intent.putExtra("sbp", wheelview_1.currentItem)
                intent.putExtra("dbp", wheelview_2.currentItem)
                intent.putExtra("pulse", wheelview_3.currentItem)
                setResult(1, intent)
                finish()
            } else {
                bloodPressurePresenter!!.measureBpsAdd(RequestmeasureBps(
                        wheelview_2.currentItem,
                        Constants.equipmentName,
                        "",
                        0,
                        0,
                        0,
                        selectSumbitMeasureTime,
                        wheelview_3.currentItem,
                        wheelview_1.currentItem,
                        0
                ))
            }
        }

        wheelview_1.setCyclic(false)
        // The defaults 120, 70 and 80 are item indexes, and since each adapter lists numbers from
        // "0" upward, each index shows that same number.
        wheelview_1.currentItem = 120
        wheelview_2.setCyclic(false)
        wheelview_2.currentItem = 70
        wheelview_3.setCyclic(false)
        wheelview_3.currentItem = 80

        // This gives ranges of 0–240 systolic, 0–140 diastolic and 0–199 pulse.
        wheelview_1.adapter = ArrayWheelAdapter(analogData(240))
        wheelview_2.adapter = ArrayWheelAdapter(analogData(140))
        wheelview_3.adapter = ArrayWheelAdapter(analogData(199))

        // Selections are only logged; the submitted values are read from currentItem when submit
        // is clicked.
        wheelview_1.setOnItemSelectedListener {
            Log.d("","1"+it)
        }

        wheelview_2.setOnItemSelectedListener {
            Log.d("","1"+it)
        }

        wheelview_3.setOnItemSelectedListener {
            Log.d("","1"+it)
        }


        tv_measure_time.setOnClickListener {

            // startDate, set to now, is the picker's initial value; the allowed range runs from
            // five months back up to the current minute.
            val startDate = Calendar.getInstance()
            val startDates = Calendar.getInstance()
            val endDates = Calendar.getInstance()
            startDates.add(Calendar.MONTH, -5)

            startDates.set(startDates[Calendar.YEAR], startDates[Calendar.MONTH], startDates[Calendar.DAY_OF_MONTH], startDates[Calendar.HOUR_OF_DAY], startDates[Calendar.MINUTE])
            endDates.set(endDates[Calendar.YEAR], endDates[Calendar.MONTH], endDates[Calendar.DAY_OF_MONTH], endDates[Calendar.HOUR_OF_DAY], endDates[Calendar.MINUTE])

            // setType shows year, month, day, hour and minute and hides seconds; the picker is
            // attached to this window's content view.
            val pvTime = TimePickerBuilder(this) { date, _ ->

                if (date.compareTo(endDates.time) > 0) {
                    // A date later than the range end is clamped to the end before it is shown and
                    // stored, so any pick past now is replaced by now.
                    findViewById<AppCompatTextView>(R.id.tv_measure_time).text = CommonUtils.getTime2(endDates.time)
                    selectSumbitMeasureTime = CommonUtils.getTime4(endDates.time)
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_measure_time).text = CommonUtils.getTime2(date)
                    selectSumbitMeasureTime = CommonUtils.getTime4(date)
                }

            }
                    .setTimeSelectChangeListener { a ->

                        if (a.compareTo(endDates.time) > 0) {

                            // While the user scrolls, a date past the end snaps the wheels back to
                            // the end. This uses the pvTime field, assigned below before show, not
                            // the local value of the same name.
                            this.pvTime?.setDate(endDates)

                        }
                    }
                    .setTitleText("测量时间")
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.GRAY)
                    .setCancelColor(Color.GRAY)
                    .setDate(startDate)
                    .setRangDate(startDates, endDates)//起始终止年月日设定
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content))
                    .build()
            // Storing the picker in the field is what lets the change listener above reach it.
            this.pvTime = pvTime
            pvTime.show()

        }

    }

    override fun initData() {
        // Any value other than 1 hides the automatic-measure row, whatever initView chose from the
        // device state.
        isOpenBluetooth = SharedPre.getInt("isOpenBluetooth")
        if (isOpenBluetooth != 1) {
            findViewById<LinearLayout>(R.id.ll_c_blood_pressure).visibility = View.GONE
        }
    }

    /**
     * Builds the labels "0" through num inclusive in ascending order, num + 1 entries, so an index
     * equals its number; e.g. analogData(240) has 241 entries ending at "240".
     */
    private fun analogData(num: Int): List<String> {
        val data: MutableList<String> = ArrayList()
        var i = 0
        while (i <= num) {
            data.add("" + i++)
        }
        return data
    }

    private var isOpenBluetooth = 1
    companion object {

        /**
         * Key for the sports flag extra, shared by start and initView.
         */
        val ISSPORTS = "isSports"
        /**
         * Routes by the stored device string: with none bound this manual screen opens, and with
         * one bound automatic measuring opens directly. Both intents carry the sports flag and
         * FLAG_ACTIVITY_FORWARD_RESULT, which sends a result set by the started activity back to
         * the calling activity's own result target.
         */
        fun start(context: Context, isSports: Boolean) {
            val pressurerInfo = SharedPre.getString("pressurerInfo", "")
            if (pressurerInfo.isEmpty()) {
                val starter = Intent(context, ImportBloodPressureActivity::class.java)
                starter.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                starter.putExtra(ISSPORTS, isSports)
                context.startActivity(starter)
            } else {
                val starter = Intent(context, AutoBloodPressureActivity::class.java)
                starter.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                starter.putExtra(ISSPORTS, isSports)
                context.startActivity(starter)
            }

        }
    }

    override fun measureBpsAddSuccess(data: ResponseMeasureBps) {
        // After a successful post, the response is handed to BloodPressureActivity and this screen
        // is closed.
        BloodPressureActivity.start(context, data)
        finish()
    }
}
