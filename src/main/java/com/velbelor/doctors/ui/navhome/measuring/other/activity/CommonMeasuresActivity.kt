/*
 * Lets the user enter one value for the measurement kind passed in by start, then submits it with
 * a chosen time. initData reads the ResponseHomeOtherMeasureListItem from the intent and, by
 * measuredType, sets the title, label, input type and unit. initView wires the minus and plus
 * buttons, the unit radio group, the time picker and the submit button. Those listeners read
 * responseHomeOtherMeasureListItem, unitType and selectSumbitMeasureTime only when clicked, so the
 * item must be read from the intent before any of them fire. Submitting sends a
 * RequestMeasureOthersAdd through OtherMeasurePresenter, and measureOthersAddSuccess opens the
 * results screen and closes this one.
 */
package com.velbelor.doctors.ui.navhome.measuring.other.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureOthersAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureOthers
import com.velbelor.doctors.http.rxhttp.response.home.ResponseHomeOtherMeasureListItem
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.navhome.measuring.other.OtherMeasureResultsActivity
import com.velbelor.doctors.ui.navhome.measuring.other.mvp.OtherMeasurePresenter
import com.velbelor.doctors.ui.navhome.measuring.other.mvp.OtherMeasureView
import com.velbelor.doctors.utils.Arith
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.addDecimalLimiter
import com.velbelor.doctors.widget.MyAppCompatEditText
import com.growingio.android.sdk.autoburry.VdsAgent
import java.io.Serializable
import java.math.BigDecimal
import java.util.Calendar

/**
 *    desc   : 普通测量录入：血氧、血糖、血肌酐、腰围、体重等
 */

@CreatePresenter(presenter = [OtherMeasurePresenter::class])
class CommonMeasuresActivity : AppMvpActivity<OtherMeasurePresenter>(), OtherMeasureView {
    @PresenterVariable
    private var otherMeasurePresenter: OtherMeasurePresenter? = null

    /**
     * Sent as the last request argument; it is 0 by default and becomes 1 only when rb1 in rg_sex
     * is checked.
     */
    private var unitType = 0
    /**
     * Kept in a field so the wheel-change listener can reach the picker that is being built; it is
     * replaced on each click of the time label.
     */
    private var pvTime: TimePickerView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_common_measures
    }

    override fun initView() {
        //选择血糖单位
        findViewById<RadioGroup>(R.id.rg_sex).setOnCheckedChangeListener { group: RadioGroup, i: Int ->
            VdsAgent.lambdaOnCheckedChangeRadioGroup(group, i)
            // Any other checked id leaves unitType as it was.
            when (i) {
                R.id.rb0 -> unitType = 0
                R.id.rb1 -> unitType = 1
            }
        }
        //减少
        findViewById<AppCompatImageView>(R.id.img_num_minus).setOnClickListener { v: View? ->
            VdsAgent.lambdaOnClick(v)
            // Each branch treats an empty field as zero, computes from that, and writes the result
            // back into tv_br_num.
            when (responseHomeOtherMeasureListItem!!.measuredType) {
                4 -> {
                    //血氧情况
                    val oxygen =
                        if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                                .toString() + "")
                        ) "0.0" else findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                            .toString() + ""
                    // Blood oxygen steps by 0.1 through Arith.sub on a Double, unlike the
                    // whole-number step of the other types.
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText(
                        Arith.sub(oxygen.toDouble(), 0.1).toString() + ""
                    )
                }
                5 -> {
                    //血糖
                    val blood1 =
                        if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                                .toString() + "")
                        ) "0" else findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                            .toString() + ""
                    // Stops at zero: with "0", a negative value or an empty field, the field is
                    // left unchanged.
                    if (blood1.toInt() <= 0) {
                        return@setOnClickListener
                    }
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText(
                        Arith.sub(blood1.toInt(), 1).toString() + ""
                    )
                }
                else -> {
                    val blood =
                        if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                                .toString() + "")
                        ) "0" else findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                            .toString() + ""
                    // BigDecimal keeps decimals exact: "2.5" becomes "1.5", and an empty field
                    // becomes "-1".
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText(
                        blood.toBigDecimal().subtract(BigDecimal.ONE).toPlainString() + ""
                    )
                }
            }
        }

        //添加
        findViewById<AppCompatImageView>(R.id.img_num_add).setOnClickListener { v: View? ->
            VdsAgent.lambdaOnClick(v)
            // Mirrors the minus handler, but none of its branches has a bound.
            when (responseHomeOtherMeasureListItem!!.measuredType) {
                4 -> {
                    //血氧
                    val oxygen =
                        if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                                .toString() + "")
                        ) "0.0" else findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                            .toString() + ""
                    // Adds 0.1 through Arith.add, the same one-decimal step used by the minus
                    // button.
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText(
                        Arith.add(oxygen.toDouble(), 0.1).toString() + ""
                    )
                }
                5 -> {
                    val blood1 =
                        if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                                .toString() + "")
                        ) "0" else findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                            .toString() + ""
                    // Whole-number step: "7" becomes "8"; the text is parsed as an Int.
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText(
                        Arith.add(blood1.toInt(), 1).toString() + ""
                    )
                }
                else -> {
                    val blood =
                        if (TextUtils.isEmpty(findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                                .toString() + "")
                        ) "0" else findViewById<MyAppCompatEditText>(R.id.tv_br_num).text
                            .toString() + ""
                    // "2.5" becomes "3.5"; an empty field becomes "1".
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText(
                        blood.toBigDecimal().add(BigDecimal.ONE).toPlainString() + ""
                    )
                }
            }
        }
        //数据初始化时间
        findViewById<AppCompatTextView>(R.id.tv_measure_time)
            .setText(CommonUtils.getTime2(Calendar.getInstance().time))
        // The default submitted time is the moment the screen was set up, so a submit without
        // opening the picker still carries a time; the label uses getTime2 and the request uses
        // getTime4 for the same instant.
        selectSumbitMeasureTime = CommonUtils.getTime4(Calendar.getInstance().time)

        //时间选择器
        findViewById<AppCompatTextView>(R.id.tv_measure_time).setOnClickListener(
            View.OnClickListener { v: View? ->
                VdsAgent.lambdaOnClick(v)
                // All three calendars are taken at click time, so the allowed range runs from five
                // months back up to the moment of this click.
                val selectedDate = Calendar.getInstance()
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Calendar.add handles month and year rollover; a click in March gives a start in
                // October of the previous year.
                startDate.add(Calendar.MONTH, -5)
                startDate.set(
                    startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DAY_OF_MONTH],
                    startDate[Calendar.HOUR_OF_DAY], startDate[Calendar.MINUTE]
                )
                endDate.set(
                    endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DAY_OF_MONTH],
                    endDate[Calendar.HOUR_OF_DAY], endDate[Calendar.MINUTE]
                )
                //时间选择器
                pvTime = TimePickerBuilder(this@CommonMeasuresActivity) { date, v -> //设立时间段
                    if (date.compareTo(endDate.time) > 0) {
                        // A picked date later than endDate is replaced by endDate, so neither the
                        // label nor selectSumbitMeasureTime gets a time after the click.
                        findViewById<AppCompatTextView>(R.id.tv_measure_time)
                            .setText(CommonUtils.getTime2(endDate.time))
                        selectSumbitMeasureTime = CommonUtils.getTime4(endDate.time)
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_measure_time)
                            .setText(CommonUtils.getTime2(date))
                        selectSumbitMeasureTime = CommonUtils.getTime4(date)
                    }
                }
                    .setTimeSelectChangeListener { date ->
                        if (date.compareTo(endDate.time) > 0) {
                            // Moves the wheels back to endDate as soon as scrolling passes it,
                            // before the user confirms.
                            pvTime?.setDate(endDate)
                        }
                    }
                    .setTitleText("测量时间")
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.GRAY)
                    .setCancelColor(Color.GRAY)
                    .setRangDate(startDate, selectedDate)
                    .setDate(selectedDate)
                    .setType(booleanArrayOf(true, true, true, true, true, false)) //仅显示年月日时分
                    .setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content))
                    .build()
                // The picker is built again on every click, so its range and default date always
                // follow the current time.
                pvTime?.show()
            })

        findViewById<AppCompatButton>(R.id.btn_submit).setOnClickListener { v: View? ->
            VdsAgent.lambdaOnClick(v)
            // The value is sent as the raw text of tv_br_num, so an empty field goes out as an
            // empty string; time, type, unit and unitType come from the fields set earlier.
            otherMeasurePresenter!!.measureOthersAdd(
                RequestMeasureOthersAdd(
                    Constants.equipmentName,
                    "",
                    0,
                    0,
                    0,
                    selectSumbitMeasureTime,
                    responseHomeOtherMeasureListItem!!.measuredType,
                    responseHomeOtherMeasureListItem!!.measuredUnit,
                    findViewById<MyAppCompatEditText>(R.id.tv_br_num).text.toString() + "",
                    0,
                    unitType
                )
            )
        }
    }

    /**
     * Declared after initView but initialized at construction, so it stays "" only until initView
     * assigns the current time.
     */
    private var selectSumbitMeasureTime = ""
    private var responseHomeOtherMeasureListItem: ResponseHomeOtherMeasureListItem? =
        null

    override fun initData() {
        // Read from the ITEM extra written by start; the !! uses that follow assume the extra is
        // present.
        responseHomeOtherMeasureListItem =
            intent.getSerializableExtra(ITEM) as ResponseHomeOtherMeasureListItem?
        findViewById<AppCompatTextView>(R.id.tv_measuredname).setText(
            responseHomeOtherMeasureListItem!!.measuredName
        )

        //补充辅助说明
        when (responseHomeOtherMeasureListItem!!.measuredType) {
            4 -> {
                //血氧
                setTitle("请输入您的" + responseHomeOtherMeasureListItem!!.measuredName + "")
                // Blood oxygen keeps the layout's input type and only gets addDecimalLimiter(1),
                // in line with the 0.1 step of the buttons.
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).addDecimalLimiter(1)
            }
            5 -> {
                //血糖
                setTitle("请输入您的" + responseHomeOtherMeasureListItem!!.measuredName + "")
                // Whole numbers only, in line with the integer step and toInt parsing in the
                // button handlers.
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).inputType = InputType.TYPE_CLASS_NUMBER
            }
            6 -> {
                //血肌酐
                setTitle("请输入您的血肌酐")
                findViewById<AppCompatTextView>(R.id.tv_measuredname).setText("血肌酐")
                // Decimal input is allowed here; the buttons use the BigDecimal branch with a step
                // of 1 for this type.
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Only the creatinine type shows the sb_sxq bar and hides the unit text.
                val sxqBar = findViewById<SettingBar>(R.id.sb_sxq)
                sxqBar.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(sxqBar, View.VISIBLE)
                val unitView = findViewById<AppCompatTextView>(R.id.tv_measuredUnit)
                unitView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(unitView, View.GONE)
            }
            7 -> {
                //腰围
                setTitle("请输入您的" + responseHomeOtherMeasureListItem!!.measuredName + "")
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).inputType = InputType.TYPE_CLASS_NUMBER
            }
            8 -> {
                //体重
                setTitle("请输入您的体重")
                // Weight starts at 60, so the buttons step from there rather than from zero.
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).setText("60" + "")
                findViewById<AppCompatTextView>(R.id.tv_measuredname).setText("体重")
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            else -> {
                // Types without their own case get the measuredName in the title and whole-number
                // input.
                setTitle("请输入您的" + responseHomeOtherMeasureListItem!!.measuredName + "")
                findViewById<MyAppCompatEditText>(R.id.tv_br_num).inputType = InputType.TYPE_CLASS_NUMBER
            }
        }


        // Runs for every type, including 6, where the unit view has already been hidden.
        findViewById<AppCompatTextView>(R.id.tv_measuredUnit).setText(
            responseHomeOtherMeasureListItem!!.measuredDisplayUnit
        )
    }

    override fun measureOthersAddSuccess(data: ResponseMeasureOthers) {
        // Passes the server response and the item to the results screen; finish keeps the form off
        // the back stack.
        OtherMeasureResultsActivity.start(getContext(), data, responseHomeOtherMeasureListItem!!)
        finish()
    }

    companion object {
        /**
         * Key shared by start and initData for the serialized item.
         */
        val ITEM = "ResponseHomeOtherMeasureListItem"

        fun start(
            context: Context,
            responseHomeOtherMeasureListItem: ResponseHomeOtherMeasureListItem
        ) {
            val intent =
                Intent(context, CommonMeasuresActivity::class.java)
            // The cast picks the Serializable overload of putExtra, matching getSerializableExtra
            // in initData.
            intent.putExtra(ITEM, responseHomeOtherMeasureListItem as Serializable)
            context.startActivity(intent)
        }
    }
}
