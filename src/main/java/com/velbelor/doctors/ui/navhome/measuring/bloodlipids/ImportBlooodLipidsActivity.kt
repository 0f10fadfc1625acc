/*
 * Collects one manually entered blood-lipid reading and submits it through the presenter. initView
 * wires every control: a radio group that sets unitType, four numeric fields with step buttons, a
 * measuring-time picker, and the submit button. initData shows the current time and seeds
 * selectSumbitMeasureTime, so a reading submitted without opening the picker is stamped "now". The
 * submit request reads the field texts, unitType and selectSumbitMeasureTime at click time. When
 * the presenter reports success through measureBfsAddSuccess, the activity opens
 * BloodLipidsActivity with the returned data and closes itself.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfs
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp.ImportBloodLipidsPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp.ImportBloodLipidsView
import com.velbelor.doctors.utils.Arith
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.addDecimalLimiter
import com.velbelor.doctors.widget.MyAppCompatEditText
import com.growingio.android.sdk.autoburry.VdsAgent

import java.util.Calendar
import java.util.Date

@CreatePresenter(presenter = [ImportBloodLipidsPresenter::class])
class ImportBlooodLipidsActivity : AppMvpActivity<ImportBloodLipidsPresenter>(), ImportBloodLipidsView {
    /**
     * The submit handler dereferences this with !!, so it must be non-null by the time the button
     * can be clicked; nothing in this class assigns it.
     */
    @PresenterVariable
    private var importBloodLipidsPresenter: ImportBloodLipidsPresenter? = null

    /**
     * A new picker is built on every tap of the time label and replaces this one. The
     * selection-change listener reads it to push the wheels back to the upper bound.
     */
    private var pvTime: TimePickerView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_import_bloood_lipids
    }

    /**
     * Sent as unitType in the request, while measuredUnit stays "mmol". It starts at 1, the same
     * value rb0 gives, so submitting without touching the radio group sends 1.
     */
    private var unitType: Int = 1
    override fun initView() {
        findViewById<RadioGroup>(R.id.rg_sex).setOnCheckedChangeListener { group, checkedId ->
            VdsAgent.lambdaOnCheckedChangeRadioGroup(group, checkedId)
            // Any checked id other than rb0 or rb1 leaves unitType unchanged.
            when (checkedId) {
                R.id.rb0 -> unitType = 1
                R.id.rb1 -> unitType = 0
            }
        }

        // Empty fields are sent as "" and filled ones as typed: field 0 is TC, 1 TG, 2 LDL-C and
        // 3 HDL-C; the ids are always 0, and the unit is always "mmol".
        findViewById<AppCompatButton>(R.id.btn_step_one_bl_submit).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            //提交
            importBloodLipidsPresenter!!.measureBfsAdd(
                RequestMeasureBfsAdd(
                    chol = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num0).text.toString())) "" else findViewById<MyAppCompatEditText>(
                        R.id.et_br_num0
                    ).text.toString(), equipmentName = Constants.equipmentName,
                    equipmentNo = "", eventAppId = 0, eventMode = 0,
                    hdlC = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num3).text.toString())) "" else findViewById<MyAppCompatEditText>(
                        R.id.et_br_num3
                    ).text.toString(),
                    id = 0,
                    ldlC = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num2).text.toString())) "" else findViewById<MyAppCompatEditText>(
                        R.id.et_br_num2
                    ).text.toString(),
                    measuredAt = selectSumbitMeasureTime,
                    measuredUnit ="mmol" ,
                    tg =if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num1).text.toString())) "" else findViewById<MyAppCompatEditText>(
                        R.id.et_br_num1
                    ).text.toString(),
                    userId = 0,
                    unitType = unitType
                )
            )
        }

        // The range bounds are taken on each tap, so "now" is the moment the label is tapped, not
        // the moment the screen opened.
        findViewById<AppCompatTextView>(R.id.tv_measure_time).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            //时间选择器
            val selectedDate = Calendar.getInstance()//系统当前时间
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()

            // The lower bound is five months before now. The set call that follows writes back the
            // same year, month, day, hour and minute, and leaves seconds as they were.
            startDate.add(Calendar.MONTH, -5)
            startDate.set(
                startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH),
                startDate.get(Calendar.HOUR_OF_DAY),
                startDate.get(Calendar.MINUTE)
            )
            endDate.set(
                endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.HOUR_OF_DAY),
                endDate.get(Calendar.MINUTE)
            )

            // The picker is limited to startDate..selectedDate. The callbacks still compare
            // against endDate, which was read just after selectedDate, so both stand for "now" at
            // tap time. Any chosen date later than endDate is replaced by endDate in both the
            // label and the submitted value.
            pvTime = TimePickerBuilder(
                this
            ) { date: Date?, v: View? ->
                if (date!!.compareTo(endDate.getTime()) > 0) {
                    findViewById<AppCompatTextView>(R.id.tv_measure_time).setText(
                        CommonUtils.getTime2(endDate.getTime())
                    )
                    // The label uses getTime2 and the submitted string uses getTime4, so what is
                    // shown and what is sent can be formatted differently.
                    selectSumbitMeasureTime = CommonUtils.getTime4(endDate.getTime())
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_measure_time).setText(CommonUtils.getTime2(date))
                    selectSumbitMeasureTime = CommonUtils.getTime4(date)
                }
            }.setTimeSelectChangeListener { date: Date? ->
                if (date!!.compareTo(endDate.getTime()) > 0) {
                    // While the wheels scroll past endDate, they are snapped back to it right
                    // away, before confirmation.
                    pvTime?.setDate(endDate)
                }
            }
                .setTitleText("测量时间")
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.GRAY)
                .setCancelColor(Color.GRAY)
                .setRangDate(startDate, selectedDate)
                .setDate(selectedDate)
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setDecorView(window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT))
                .build()
            // The decor view set above is the activity's content view, so the picker is drawn
            // inside this window's content area.
            pvTime?.show()
        }


        // The TC, TG and LDL-C fields get a limiter argument of 1, and the HDL-C field gets 2.
        var et_br_num0 = findViewById<MyAppCompatEditText>(R.id.et_br_num0)
        et_br_num0.addDecimalLimiter(1)

        var et_br_num1 = findViewById<MyAppCompatEditText>(R.id.et_br_num1)
        et_br_num1.addDecimalLimiter(1)

        var et_br_num2 = findViewById<MyAppCompatEditText>(R.id.et_br_num2)
        et_br_num2.addDecimalLimiter(1)

        var et_br_num3 = findViewById<MyAppCompatEditText>(R.id.et_br_num3)
        et_br_num3.addDecimalLimiter(2)


        findViewById<AppCompatImageView>(R.id.img_num_minus0).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num0).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num0
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num0).setText(Arith.sub(num.toDouble(), 0.1).toString())
        }
        findViewById<AppCompatImageView>(R.id.img_num_minus1).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num1).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num1
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num1).setText(Arith.sub(num.toDouble(), 0.1).toString())
        }

        findViewById<AppCompatImageView>(R.id.img_num_minus2).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num2).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num2
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num2).setText(Arith.sub(num.toDouble(), 0.1).toString())
        }

        findViewById<AppCompatImageView>(R.id.img_num_minus3).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num3).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num3
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num3).setText(Arith.sub(num.toDouble(), 0.1).toString())
        }

        // The add buttons mirror the minus buttons above field for field: add0 steps TC, add1 TG,
        // add2 LDL-C and add3 HDL-C, each by 0.1.
        findViewById<AppCompatImageView>(R.id.img_num_add0).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num0).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num0
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num0).setText(Arith.add(num.toDouble(), 0.1).toString())
        }
        findViewById<AppCompatImageView>(R.id.img_num_add1).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num1).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num1
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num1).setText(Arith.add(num.toDouble(), 0.1).toString())
        }
        findViewById<AppCompatImageView>(R.id.img_num_add2).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num2).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num2
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num2).setText(Arith.add(num.toDouble(), 0.1).toString())
        }
        findViewById<AppCompatImageView>(R.id.img_num_add3).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            var num = if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.et_br_num3).text.toString())) "0.0" else findViewById<MyAppCompatEditText>(
                R.id.et_br_num3
            ).text.toString()
            findViewById<MyAppCompatEditText>(R.id.et_br_num3).setText(Arith.add(num.toDouble(), 0.1).toString())
        }
    }

    /**
     * Holds the measuredAt value as formatted by CommonUtils.getTime4. It is assigned in initData
     * and again in each picker confirmation; the last assignment wins when submit is tapped.
     */
    private var selectSumbitMeasureTime: String = ""
    /**
     * Sets the label and the submitted time from two separate Calendar.getInstance() calls, which
     * can differ if the clock passes a formatting boundary between them.
     */
    override fun initData() {
        findViewById<AppCompatTextView>(R.id.tv_measure_time).setText(
            CommonUtils.getTime2(
                Calendar.getInstance().getTime()
            )
        )
        selectSumbitMeasureTime = CommonUtils.getTime4(Calendar.getInstance().getTime())
    }

    /**
     * Called by the presenter after the add request succeeds, with the response passed on to
     * BloodLipidsActivity; context!! throws if no context is available.
     */
    override fun measureBfsAddSuccess(data : ResponseMeasureBfs) {
        BloodLipidsActivity.start(context!!,data);
        // Finishing removes this entry screen, so going back from the result screen skips it.
        finish()
    }
}
