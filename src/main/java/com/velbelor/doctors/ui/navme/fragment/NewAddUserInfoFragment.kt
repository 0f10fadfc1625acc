/*
 * Collects a new user's profile (name, sex, birth date, height, weight and education degree) in a
 * form whose choices come from bottom wheel pickers built on the pickerview library. initView
 * builds the height, weight and education pickers first, then wires each SettingBar so a tap shows
 * its picker. Each confirmed choice is written into the tapped SettingBar's right text and, for
 * sex, birth date and education, also into a field. The education options are not local: a tap
 * asks the presenter for them, and dictionaryValueByEducationDegreeSuccess fills and shows the
 * picker. The public getters read those fields and views back out for the hosting screen.
 */
package com.velbelor.doctors.ui.navme.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navme.mvp.NewAddUserInfoPresenter
import com.velbelor.doctors.ui.navme.mvp.NewAddUserInfoView
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.widget.MyAppCompatEditText
import java.util.ArrayList
import java.util.Calendar

/**
 * The CreatePresenter annotation names NewAddUserInfoPresenter, and the PresenterVariable field
 * below is where that presenter instance is expected to land; this fragment calls it only through
 * the education tap.
 */
@CreatePresenter(presenter = [NewAddUserInfoPresenter::class])
class NewAddUserInfoFragment : TitleBarMvpFragment<MainActivity?, NewAddUserInfoPresenter?>(), NewAddUserInfoView {
    @PresenterVariable
    private var newAddUserInfoPresenter: NewAddUserInfoPresenter? = null
    /**
     * Stays empty until a birth date is confirmed, so getBirTime returns an empty string if the
     * user never picks one.
     */
    private var userBirTime: String = ""
    private var pvTime: TimePickerView? = null
    /**
     * Starts at 1, so sex reads as 1 even if the radio group is never touched; the listener
     * switches it between 1 and 2.
     */
    private var userSex = 1
    /**
     * Wheel labels for height, filled by initHeightPicker; a selected index maps straight back
     * into this list.
     */
    private val pvHeightdata = ArrayList<String>()
    private var pvHeightOptions: OptionsPickerView<String>? = null
    /**
     * Whole-number part of the weight; pvWeightdata1 holds the single decimal digit shown after
     * the point.
     */
    private val pvWeightdata = ArrayList<String>()
    private val pvWeightdata1 = ArrayList<String>()
    private var pvWeightOptions: OptionsPickerView<String>? = null
    /**
     * The three init calls must run before the click listeners fire, because those listeners
     * dereference the picker fields with !!.
     */
    override fun initView() {
        initWeightPicker()
        initHeightPicker()
        initCustomOptioneDucationDegreePicker()
        // A new TimePickerView is built on every tap, so pvTime always points at the most recently
        // shown picker.
        requireView().findViewById<SettingBar>(R.id.nav_case_user_info_sb_birthday).setOnClickListener {
            val startDate = Calendar.getInstance()
            // Marks where the wheels open (1 January 1980); Calendar months are zero-based, so 0
            // is January.
            startDate.set(1980, 0, 1)
            var selectedDate: Calendar? =
                Calendar.getInstance()
            var endDate: Calendar? =
                Calendar.getInstance()
            // Kotlin turns this indexed assignment into Calendar.set(1941, 0, 1), making
            // selectedDate the earliest allowed date. The next line caps the range at 31 December
            // 2022.
            selectedDate!![1941, 0] = 1
            endDate!![2022, 11] = 31
            pvTime = TimePickerBuilder(
                activity
            ) { date, _ ->
                requireView()!!.findViewById<SettingBar>(R.id.nav_case_user_info_sb_birthday)
                    .setRightText(CommonUtils.getTime(date))
                // Stores the same formatted text that is shown in the SettingBar, so getBirTime
                // returns exactly what the user sees.
                userBirTime = CommonUtils.getTime(date)
            }
                .setLayoutRes(R.layout.pickerview_custom_time) { layoutRes ->
                    val tvTitle =
                        layoutRes.findViewById<TextView>(R.id.tvTitle)
                    val imgCancel =
                        layoutRes.findViewById<ImageView>(R.id.imgCancel)
                    val tvSumbit =
                        layoutRes.findViewById<AppCompatButton>(R.id.btnSumbit)
                    tvTitle.text = "请选择您的出生日期"
                    // Confirming calls returnData so the select callback above receives the chosen
                    // date, then closes the picker.
                    tvSumbit.setOnClickListener {
                        pvTime!!.returnData()
                        pvTime!!.dismiss()
                    }
                    imgCancel.setOnClickListener { pvTime!!.dismiss() }
                }
                .setDate(startDate)
                .setRangDate(selectedDate, endDate)
                .setDecorView(
                    requireActivity()
                        .window.decorView
                        .findViewById(
                            android.R.id.content
                        )
                )
                .build()
            pvTime!!.show()
        }
        // rb0 maps to 1 and rb1 to 2; any other checked id leaves userSex unchanged.
        requireView().findViewById<RadioGroup>(R.id.rg_sex)
            .setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                when (checkedId) {
                    R.id.rb0 -> userSex = 1
                    R.id.rb1 -> userSex = 2
                }
            }
        requireView().findViewById<SettingBar>(R.id.nav_case_user_info_sb_height)
            .setOnClickListener { pvHeightOptions!!.show() }
        requireView().findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight)
            .setOnClickListener { pvWeightOptions!!.show() }
        // Every tap issues a fresh dictionary request; the picker only appears once the presenter
        // reports success.
        requireView().findViewById<SettingBar>(R.id.nav_case_user_info_education_degree)
            .setOnClickListener {
                newAddUserInfoPresenter!!.dictionaryValueByEducationDegree(
                    "education_degree"
                )
            }
    }

    private fun initHeightPicker() {
        pvHeightdata.clear()
        // 200 labels from "100" to "299", so index i shows the value i + 100.
        for (i in 100..299) {
            pvHeightdata.add("" + i)
        }
        // options1 indexes pvHeightdata, so the bar shows the chosen label, for example index 70
        // gives "170".
        pvHeightOptions = OptionsPickerBuilder(
            activity
        ) { options1: Int, options2: Int, options3: Int, v: View? ->
            requireView()!!.findViewById<SettingBar>(R.id.nav_case_user_info_sb_height)
                .setRightText(pvHeightdata[options1])
        }
            .setLayoutRes(
                R.layout.pickerview_custom_options
            ) { v: View ->
                val tvTitle =
                    v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "请选择您的身高"
                val tvSubmit =
                    v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel =
                    v.findViewById<TextView>(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvHeightOptions!!.returnData()
                    pvHeightOptions!!.dismiss()
                }
                ivCancel.setOnClickListener { pvHeightOptions!!.dismiss() }
            }
            .isDialog(false)
            .setDecorView(
                requireActivity()
                    .window.decorView
                    .findViewById(
                        android.R.id.content
                    )
            )
            .setSelectOptions(70)
            .setOutSideCancelable(false)
            .build<String>()
        pvHeightOptions!!.setPicker(pvHeightdata)
    }

    /**
     * 初始化选择体重的滚轮
     */
    private fun initWeightPicker() {
        // Clearing first keeps the lists from growing if this setup runs again.
        pvWeightdata.clear()
        for (i in 20..199) {
            pvWeightdata.add("" + i)
        }
        pvWeightdata1.clear()
        for (i in 0..9) {
            pvWeightdata1.add("" + i)
        }
        pvWeightOptions = OptionsPickerBuilder(
            activity
        ) { options1, option2, options3, v -> requireView()!!.findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight).setRightText(pvWeightdata[options1] + "." + pvWeightdata1[option2]) }
            .setLayoutRes(
                R.layout.pickerview_custom_options
            ) { v: View ->
                val tvTitle =
                    v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "请选择您的体重"
                val tvSubmit =
                    v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel =
                    v.findViewById<TextView>(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvWeightOptions!!.returnData()
                    pvWeightOptions!!.dismiss()
                }
                ivCancel.setOnClickListener { pvWeightOptions!!.dismiss() }
            }
            .isDialog(false)
            .setDecorView(
                requireActivity()
                    .window.decorView
                    .findViewById(
                        android.R.id.content
                    )
            )
            .setSelectOptions(50, 0)
            .setOutSideCancelable(false)
            .build<String>()
        // setNPicker keeps the two wheels independent; null leaves no third wheel.
        pvWeightOptions!!.setNPicker(pvWeightdata, pvWeightdata1, null)
    }

    override fun initData() {}

    /**
     * Built with no items; its data is supplied only when the dictionary request succeeds.
     */
    private var pveDucationDegreeOptions: OptionsPickerView<String>? = null
    /**
     * Holds the last dictionary response so the select callback can map a wheel index back to an
     * entry's name and value.
     */
    private var responseMeasureStateDucationDegree: ResponseMeasureState? = null


    /**
     * 自定义选择器
     */
    private fun initCustomOptioneDucationDegreePicker() {
        pveDucationDegreeOptions = OptionsPickerBuilder(
            activity,
            { options1: Int, options2: Int, options3: Int, v: View? ->
                requireView()!!.findViewById<SettingBar>(R.id.nav_case_user_info_education_degree)
                    .setRightText(
                        responseMeasureStateDucationDegree!!.get(options1).name
                    )
                // The entry's value, not its display name, is kept for userEducationDegree to
                // return.
                education_degree_str_id =
                    responseMeasureStateDucationDegree!!.get(options1).value
            })
            .setLayoutRes(
                R.layout.pickerview_custom_options
            ) { v: View? ->
                val tvTitle =
                    v!!.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "请选择您的教育程度"
                val tvSubmit =
                    v.findViewById<AppCompatButton>(R.id.tvSubmit)
                val ivCancel =
                    v.findViewById<TextView>(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pveDucationDegreeOptions!!.returnData()
                    pveDucationDegreeOptions!!.dismiss()
                }
                ivCancel.setOnClickListener { pveDucationDegreeOptions!!.dismiss() }
            }
            .isDialog(false)
            .setDecorView(
                requireActivity()
                    .window.decorView
                    .findViewById(
                        android.R.id.content
                    )
            )
            .setOutSideCancelable(false)
            .build()
    }

    override fun getLayoutId(): Int {
        return R.layout.add_new_user_info_fragment
    }


    /**
     * Keeps the response for the select callback, then copies each entry's name in order. This
     * lets wheel index i line up with data.get(i). If the response is empty, the picker opens with
     * no choices.
     */
    override fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState) {
        responseMeasureStateDucationDegree = data
        val namesList: MutableList<String?> =
            ArrayList()
        for (i in 0 until data.size) {
            namesList.add(data.get(i).name)
        }
        // The list is replaced on every success, so repeated taps never stack duplicate entries.
        pveDucationDegreeOptions!!.setPicker(namesList)
        pveDucationDegreeOptions!!.show()
    }
    /**
     * Reads the edit text at call time, so it needs the fragment view to exist; requireView throws
     * otherwise.
     */
    public fun getUserName(): String {
        return requireView()!!.findViewById<MyAppCompatEditText>(R.id.et_user_name)
            .getText().toString()
    }

    fun getUserSex(): Int {
        return userSex
    }

    fun getBirTime(): String {
        return userBirTime
    }

    /**
     * Returns whatever right text the height bar holds now, which is a picked value only after a
     * selection.
     */
    fun getUserHeight():String{
        return requireView().findViewById<SettingBar>(R.id.nav_case_user_info_sb_height).getRightText().toString()
    }
    /**
     * Returns the weight bar's right text in the "whole.digit" form the weight picker writes.
     */
    fun getUserWeight():String{
        return requireView().findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight).getRightText().toString()
    }

    /**
     * Returns the dictionary value of the chosen education entry, or an empty string if none was
     * confirmed.
     */
    fun userEducationDegree():String{
        return education_degree_str_id
    }
    private var education_degree_str_id:String =""
}
