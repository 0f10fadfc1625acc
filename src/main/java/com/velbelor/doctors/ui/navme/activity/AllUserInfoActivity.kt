/*
 * Loads a user's profile into a form, lets the user change its fields, and sends the result back
 * as one edit request. initData asks AllUserInfoPresenter for the profile, and userInfoGet fills
 * the views and the id fields that submit reads. Height, weight and waist use numeric pickers
 * built in initView. Labour intensity, smoking and education first fetch a dictionary list, then
 * open a picker whose selection stores the entry's value as the id and shows its name. A picked
 * avatar is compressed and uploaded, and the returned URL replaces user_img. A successful edit
 * closes the screen.
 */
package com.velbelor.doctors.ui.navme.activity

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserInfoAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserInfoAdd
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepOneBloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.StepOneBloodSugarView
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.adapter.SelectAdapterli
import com.velbelor.doctors.ui.navme.mvp.AllUserInfoPresenter
import com.velbelor.doctors.ui.navme.mvp.AllUserInfoView
import com.velbelor.doctors.ui.navme.mvp.UserAllergyPresenter
import com.velbelor.doctors.ui.navme.mvp.UserAllergyView
import com.velbelor.doctors.ui.navme.mvp.UserFamilyMedicalHistoryPresenter
import com.velbelor.doctors.ui.navme.mvp.UserFamilyMedicalHistoryView
import com.velbelor.doctors.utils.IMGCompressUtils
import com.velbelor.doctors.widget.MyAppCompatEditText

/**
 * All four presenters listed here drive callbacks on this one activity, which is why it implements
 * all four view interfaces.
 */
@CreatePresenter(
    presenter = [AllUserInfoPresenter::class, StepOneBloodSugarPresenter::class
        , UserFamilyMedicalHistoryPresenter::class, UserAllergyPresenter::class]
)
class AllUserInfoActivity  : AppMvpActivity<AllUserInfoPresenter>(),
    AllUserInfoView, StepOneBloodSugarView, UserFamilyMedicalHistoryView, UserAllergyView {

    @PresenterVariable
    var allUserInfoPresenter: AllUserInfoPresenter? = null
    @PresenterVariable
    private var stepOneBloodSugarPresenter: StepOneBloodSugarPresenter? = null
    @PresenterVariable
    private var userFamilyMedicalHistoryPresenter: UserFamilyMedicalHistoryPresenter? = null
    @PresenterVariable
    private var userAllergyPresenter: UserAllergyPresenter? = null
    /**
     * Each picker is built once in initView; the three dictionary pickers get their rows later, in
     * the matching success callback.
     */
    private var pvWeightOptions: OptionsPickerView<Any>? = null // 体重
    private var pvHeightOptions: OptionsPickerView<Any>? = null // 身高
    private var pvAppSmokeOptions: OptionsPickerView<Any>? = null // 吸烟
    private var pvProfessionalOptions: OptionsPickerView<Any>? = null // 目前劳动力强度
    private var pveDucationDegreeOptions: OptionsPickerView<Any>? = null // 教育程度
    private var pvWaistLongOptions: OptionsPickerView<Any>? = null // 腰围
    /**
     * Row texts for the numeric pickers: the plain lists hold whole numbers and the lists ending
     * in 1 hold the single decimal digits 0 to 9.
     */
    private val pvProfessionaldata = ArrayList<String>()
    private val pvHeightdata = ArrayList<String>()
    private val pvWeightdata = ArrayList<String>()
    private val pvWeightdata1 = ArrayList<String>()
    private val pvWaistLongdata = ArrayList<String>()
    private val pvWaistLongdata1 = ArrayList<String>()
    private val pvCustomOptionsdata = ArrayList<String>()

    /**
     * Dictionary lists as last fetched; a picker's selection callback indexes the same list its
     * rows were built from.
     */
    private var responseMeasureState: ResponseMeasureState? = null
    private var responseMeasureState1: ResponseMeasureState? = null
    private var responseMeasureState2: ResponseMeasureState? = null
    private var responseMeasureStateSmoking: ResponseMeasureState? = null
    private var responseMeasureStateDucationDegree: ResponseMeasureState? = null
    private var responseMeasureStateLaborIntensity: ResponseMeasureState? = null

    /**
     * Ids and values sent on submit; userInfoGet sets them from the profile, and a picker
     * selection overwrites the matching one, so an untouched field is sent back unchanged.
     */
    private var sbMedicalHistoryStr: String = ""
    private var familyMedicalHistoryStr: String = ""
    private var userInfoAllergyHistoryStr: String = ""
    private var education_degree_str_id: String = ""
    private var smoking_str_id: String = ""
    private var labor_intensity: String = ""
    private var user_img: String = ""
    /**
     * Starts as 1 and is replaced by the loaded profile's sex, which submit sends back as is.
     */
    private var userSex: Int = 1
    private var other_user_medical_history: String = ""

    private var mAdapter: SelectAdapterli? = null
    private var mAdapter1: SelectAdapterli? = null
    private var mAdapter2: SelectAdapterli? = null

    /**
     * Holds the loaded profile, not a request; submit copies its id, medical card and cholesterol
     * ids into the edit.
     */
    private var requestUserInfoAdd: ResponseUserInfoAdd? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_all_user_info
    }

    /**
     * Pickers are built first so that the click listeners below find them non-null.
     */
    override fun initView() {
        initWeightPicker()
        initHeightPicker()
        initApLabourIntensityPicker()
        initAppSmokePicker()
        initCustomOptioneDucationDegreePicker()
        initWaistLongPicker()

        pvCustomOptionsdata.add("是")
        pvCustomOptionsdata.add("否")

        //头像
        findViewById<SettingBar>(R.id.sb_person_data_avatar)
            .setOnClickListener {
                // The listener receives the chosen local paths; the upload result arrives later in
                // uploadImagesSuccess.
                ImageSelectActivity.Basestart(
                    this,
                    1,
                    object : ImageSelectActivity.OnPhotoSelectListener {

                        override fun onSelected(data: MutableList<String>) {
                            // With compression on, every selected image is compressed and the
                            // absolute paths of the resulting files are uploaded together.
                            if (AppConfig.isImgCompress()) {
                                IMGCompressUtils.compressorImage(data.size, context, data) { imgFiles ->
                                    // imgFiles: 压缩后集合
                                    //集合转String
                                    val arr = ArrayList<String>()
                                    imgFiles.forEach {
                                        arr.add(it.absolutePath)
                                    }
                                    allUserInfoPresenter!!.uploadImgs(arr)
                                }
                            } else {
                                // The bare return inside this inline forEach leaves onSelected
                                // itself, so one oversized image cancels the whole upload after
                                // the warning.
                                data.forEach {
                                    if (IMGCompressUtils.isUpComputeSize(it)) {
                                        customWarnToast(getString(R.string.img_check_size_tips))
                                        return
                                    }
                                }
                                // Images that pass the size check still go through the same
                                // compression before upload.
                                IMGCompressUtils.compressorImage(data.size, context, data) { imgFiles ->
                                    // imgFiles: 压缩后集合
                                    //集合转String
                                    val arr = ArrayList<String>()
                                    imgFiles.forEach {
                                        arr.add(it.absolutePath)
                                    }
                                    allUserInfoPresenter!!.uploadImgs(arr)
                                }
                            }
                        }
                        override fun onCancel() {
                        }
                    })
            }
        //生日
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_birthday)
            .setOnClickListener {

            }
        //身高
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_height)
            .setOnClickListener {
                // Height, weight and waist pickers already hold their rows from initView, so they
                // open at once with no request.
                pvHeightOptions!!.show()
            }
        //体重
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight)
            .setOnClickListener {
                pvWeightOptions!!.show()
            }
        //腰围
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_waistLong)
            .setOnClickListener {
                pvWaistLongOptions!!.show()
            }
        //既往病史
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_medicalHistory)
            .setOnClickListener {

            }
        // 家族病史
        findViewById<SettingBar>(R.id.nav_case_user_info_family_medical_history)
            .setOnClickListener {

            }
        // 目前劳动力强度
        findViewById<SettingBar>(R.id.nav_case_user_info_apLabourIntensity)
            .setOnClickListener {
                // Each tap fetches the dictionary again; the picker opens only in
                // dictionaryValueByLaborIntensitySuccess.
                allUserInfoPresenter!!.dictionaryValueByLaborIntensity("labor_intensity")

            }
        // 是否抽烟
        findViewById<SettingBar>(R.id.nav_case_user_info_apSmoke)
            .setOnClickListener {
                allUserInfoPresenter!!.dictionaryValueBySmoking("smoking")

            }
        // 教育(文化)程度
        findViewById<SettingBar>(R.id.nav_case_user_info_education_degree)
            .setOnClickListener {
                allUserInfoPresenter!!.dictionaryValueByEducationDegree("education_degree")

            }


        findViewById<AppCompatButton>(R.id.btn_case_userinfo_submit).setOnClickListener {
            // requestUserInfoAdd comes from userInfoGet, so submitting before the profile loads
            // does nothing. smoking_str_id must parse as an integer. An empty height text
            // is sent as 170, which is the height picker's default row. Weight and waist are sent
            // as the displayed text, for example "50.5". The medical history, family history,
            // labour intensity, smoking and education fields send the stored ids, not the
            // displayed names.
            if (requestUserInfoAdd == null) return@setOnClickListener
            // Birthday is sent as the displayed text, and name and ID card come from the edit
            // texts. The hospital id, medical card and both cholesterol ids come straight from the
            // loaded profile, and the remaining values come from the fields kept above.
            allUserInfoPresenter!!.userInfoEdit(
                RequestUserInfoAdd(
                    labor_intensity,
                    smoking_str_id.toInt(),
                    findViewById<SettingBar>(R.id.nav_case_user_info_sb_birthday).rightText.toString(),
                    education_degree_str_id,
                    familyMedicalHistoryStr,
                    if(findViewById<SettingBar>(R.id.nav_case_user_info_sb_height).rightText.toString() == "")
                        170 else findViewById<SettingBar>(R.id.nav_case_user_info_sb_height).rightText.toString().toInt(),
                    requestUserInfoAdd!!.id.toInt(),
                    findViewById<MyAppCompatEditText>(R.id.et_ic_card).text.toString(),
                    requestUserInfoAdd!!.medicalCard,
                    sbMedicalHistoryStr, //既往病史id
                    other_user_medical_history,
                    findViewById<MyAppCompatEditText>(R.id.et_user_name).text.toString(),
                    user_img,//头像地址
                    userSex,// 性别0为女1为男
                    0,
                    findViewById<SettingBar>(R.id.nav_case_user_info_sb_waistLong).rightText.toString(),// 腰围
                    findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight).rightText.toString(), // 体重
                    requestUserInfoAdd!!.dictionaryHdlCholesterolId,
                    requestUserInfoAdd!!.dictionaryLdlCholesterolId
                )
            )
        }

    }

    override fun initData() {
        // Starts the profile load; until userInfoGet runs, requestUserInfoAdd stays null and
        // submit returns early.
        allUserInfoPresenter!!.userInfoGet()
    }

    /**
     * Reads only the first URL, stores it for submit and shows it cropped to fill the view and
     * then clipped to a circle.
     */
    override fun uploadImagesSuccess(data: MutableList<String>) {
        user_img = data[0]
        GlideApp.with(this)
            .load(data[0])
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .into(findViewById<AppCompatImageView>(R.id.nav_case_user_info_img_photo))
    }

    /**
     * Each dictionary-backed field gets both its stored id, used on submit, and its display name,
     * shown in the bar.
     */
    override fun userInfoGet(responseHospVisitsGetInfo: ResponseUserInfoAdd) {
        requestUserInfoAdd = responseHospVisitsGetInfo
        //头像
        user_img = responseHospVisitsGetInfo.photo
        GlideApp.with(this)
            .load(responseHospVisitsGetInfo.photo)
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .into(findViewById<AppCompatImageView>(R.id.nav_case_user_info_img_photo))

        // Sex 1 shows "男" and any other value shows "女", while the raw number is kept for submit.
        userSex = responseHospVisitsGetInfo.sex
        if (responseHospVisitsGetInfo.sex == 1){
            findViewById<SettingBar>(R.id.sb_sex).rightText = "男"
        }else{
            findViewById<SettingBar>(R.id.sb_sex).rightText = "女"
        }

        //名字
        findViewById<MyAppCompatEditText>(R.id.et_user_name).setText(responseHospVisitsGetInfo.name)
        //生日
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_birthday).rightText = responseHospVisitsGetInfo.birthday
        //身高
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_height).rightText = responseHospVisitsGetInfo.height.toString()
        //体重
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight).rightText = responseHospVisitsGetInfo.weight.toString()
        //既往病史id
        sbMedicalHistoryStr = responseHospVisitsGetInfo.medicalHistory
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_medicalHistory).rightText = responseHospVisitsGetInfo.medicalHistoryValue.toString()
        //家族病史
        familyMedicalHistoryStr = responseHospVisitsGetInfo.familyHistory
        findViewById<SettingBar>(R.id.nav_case_user_info_family_medical_history).rightText = responseHospVisitsGetInfo.familyHistoryValue
        //目前劳动力强度
        labor_intensity = responseHospVisitsGetInfo.apLabourIntensity
        findViewById<SettingBar>(R.id.nav_case_user_info_apLabourIntensity).rightText = responseHospVisitsGetInfo.apLabourIntensityValue
        //是否吸烟
        smoking_str_id = responseHospVisitsGetInfo.apSmoke.toString()
        findViewById<SettingBar>(R.id.nav_case_user_info_apSmoke).rightText = responseHospVisitsGetInfo.apSmokeValue
        //教育程度
        education_degree_str_id = responseHospVisitsGetInfo.educationDegree
        findViewById<SettingBar>(R.id.nav_case_user_info_education_degree).rightText = responseHospVisitsGetInfo.educationDegreeValue.toString()
        //腰围
        findViewById<SettingBar>(R.id.nav_case_user_info_sb_waistLong).rightText = responseHospVisitsGetInfo.waistLong.toString()
        //身份证
        findViewById<MyAppCompatEditText>(R.id.et_ic_card).setText(responseHospVisitsGetInfo.idCard.toString())
    }

    /**
     * The returned string is not inspected; any success callback closes the screen.
     */
    override fun userInfoEdit(data: String) {
        finish()
    }


    /**
     * 初始化体重重选择器
     */
    private fun initWeightPicker() {//条件选择器初始化
        // Integer rows run from 19 to 199, 181 entries. The default selection (19+12, 0) is index
        // 31 and digit 0, which shows as "50.0".
        for (i in 19 until 200) {
            pvWeightdata.add(i.toString() + "")
        }
        for (i in 0 until 10) {
            pvWeightdata1.add("$i")
        }
        // The selection callback joins the two column texts, e.g. row 31 and digit 5 give "50.5",
        // and writes that into the weight bar.
        pvWeightOptions  = OptionsPickerBuilder(this) { options1, option2, options3, v ->
            val tx =
                pvWeightdata[options1]+ "." + pvWeightdata1[option2]
            findViewById<SettingBar>(R.id.nav_case_user_info_sb_weight).rightText = tx
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle: TextView = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "体重"
                val tvSubmit: AppCompatButton = v.findViewById(R.id.tvSubmit)
                val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
                // returnData triggers the builder's selection callback with the current rows, so
                // the bar is updated before the picker closes; cancel only dismisses.
                tvSubmit.setOnClickListener {
                    pvWeightOptions!!.returnData()
                    pvWeightOptions!!.dismiss()
                }
                ivCancel.setOnClickListener {
                    pvWeightOptions!!.dismiss()
                }
            }
            .isDialog(false)
            .setSelectOptions(19+12,0)
            .setOutSideCancelable(false)
            .build()
        // setNPicker gives two columns that scroll independently; the null third list leaves only
        // two columns.
        pvWeightOptions!!.setNPicker(pvWeightdata, pvWeightdata1, null)
    }

    /**
     * 初始化腰围力选择器
     */
    private fun initWaistLongPicker() {
        // Rows run from 40 to 200, 161 entries. The default (30, 0) shows "70.0", and a pick of
        // row 35 with digit 2 gives "75.2".
        for (i in 40 until 201) {
            pvWaistLongdata.add(i.toString() + "")
        }
        for (i in 0 until 10) {
            pvWaistLongdata1.add("$i")
        }
        pvWaistLongOptions  = OptionsPickerBuilder(this) { options1, option2, options3, v ->
            val tx =
                pvWaistLongdata[options1]+ "." + pvWaistLongdata1[option2]
            findViewById<SettingBar>(R.id.nav_case_user_info_sb_waistLong).rightText = tx
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle: TextView = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "腰围"
                val tvSubmit: AppCompatButton = v.findViewById(R.id.tvSubmit)
                val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvWaistLongOptions!!.returnData()
                    pvWaistLongOptions!!.dismiss()
                }
                ivCancel.setOnClickListener {
                    pvWaistLongOptions!!.dismiss()
                }
            }
            .isDialog(false)
            .setSelectOptions(30,0)
            .setOutSideCancelable(false)
            .build()
        pvWaistLongOptions!!.setNPicker(pvWaistLongdata, pvWaistLongdata1, null)
    }

    /**
     * 初始化身高选择器
     */
    private fun initHeightPicker() {//条件选择器初始化
        // Rows run from 99 to 299, 201 entries. The default index 99-28 = 71 is the row "170",
        // matching the value submit uses for an empty height.
        for (i in 99 until 300) {
            pvHeightdata.add(i.toString() + "")
        }
        // The bar gets the whole-number text, which submit later parses with toInt.
        pvHeightOptions  = OptionsPickerBuilder(this) { options1, option2, options3, v ->
            val tx =
                pvHeightdata[options1]
            findViewById<SettingBar>(R.id.nav_case_user_info_sb_height).rightText = tx
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle: TextView = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "身高"
                val tvSubmit: AppCompatButton = v.findViewById(R.id.tvSubmit)
                val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvHeightOptions!!.returnData()
                    pvHeightOptions!!.dismiss()
                }
                ivCancel.setOnClickListener {
                    pvHeightOptions!!.dismiss()
                }
            }
            .isDialog(false)
            .setSelectOptions(99-28)
            .setOutSideCancelable(false)
            .setDecorView(window.decorView.findViewById(android.R.id.content))//设置Picker的位置
            .build()
        // setPicker gives a single column, so option2 and options3 in the callback are not read.
        pvHeightOptions!!.setPicker(pvHeightdata)
    }

    /**
     * 目前劳动力强度
     */
    private fun initApLabourIntensityPicker() {
        // Built without rows; dictionaryValueByLaborIntensitySuccess supplies them and shows the
        // picker, so the callback's list is non-null whenever a selection arrives.
        pvProfessionalOptions = OptionsPickerBuilder(this
        ) { options1, option2, options3, v ->
            findViewById<SettingBar>(R.id.nav_case_user_info_apLabourIntensity).rightText = responseMeasureStateLaborIntensity!![options1].name
            // The entry's value is stored for submit while its name is shown, so the bar and the
            // sent id stay in step.
            labor_intensity = responseMeasureStateLaborIntensity!![options1].value
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "目前劳动力强度"
                // The dictionary pickers confirm through the view tv_finish, while the numeric
                // pickers use tvSubmit from the same layout.
                val tvSubmit: TextView = v.findViewById(R.id.tv_finish)
                val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvProfessionalOptions!!.returnData()
                    pvProfessionalOptions!!.dismiss()
                }
                ivCancel.setOnClickListener {
                    pvProfessionalOptions!!.dismiss()
                }
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .build()
    }

    /**
     * 是否抽烟
     */
    private fun initAppSmokePicker() {
        // Same flow as labour intensity. The stored value must later parse as an integer on
        // submit.
        pvAppSmokeOptions = OptionsPickerBuilder(this
        ) { options1, option2, options3, v ->
            findViewById<SettingBar>(R.id.nav_case_user_info_apSmoke).rightText = responseMeasureStateSmoking!![options1].name
            smoking_str_id = responseMeasureStateSmoking!![options1].value
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "是否抽烟"
                val tvSubmit: TextView = v.findViewById(R.id.tv_finish)
                val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pvAppSmokeOptions!!.returnData()
                    pvAppSmokeOptions!!.dismiss()
                }
                ivCancel.setOnClickListener {
                    pvAppSmokeOptions!!.dismiss()
                }
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .build()
    }

    /**
     * 教育(文化)程度
     */
    private fun initCustomOptioneDucationDegreePicker() {
        // Same flow as labour intensity; the value goes to education_degree_str_id.
        pveDucationDegreeOptions = OptionsPickerBuilder(this
        ) { options1, option2, options3, v ->
            findViewById<SettingBar>(R.id.nav_case_user_info_education_degree).rightText = responseMeasureStateDucationDegree!![options1].name
            education_degree_str_id = responseMeasureStateDucationDegree!![options1].value
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "教育程度"
                val tvSubmit: TextView = v.findViewById(R.id.tv_finish)
                val ivCancel: TextView = v.findViewById(R.id.iv_cancel)
                tvSubmit.setOnClickListener {
                    pveDucationDegreeOptions!!.returnData()
                    pveDucationDegreeOptions!!.dismiss()
                }
                ivCancel.setOnClickListener {
                    pveDucationDegreeOptions!!.dismiss()
                }
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .build()
    }

    /**
     * Keeps the list and passes only the names to mAdapter, so an adapter position maps to the
     * same index in responseMeasureState.
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        val list = java.util.ArrayList<Any>()
        for (index in responseMeasureState!!.indices) {
            list.add(responseMeasureState!![index].name)
        }
        mAdapter!!.setData(list)
    }

    /**
     * Same pattern for the family history list and mAdapter1.
     */
    override fun userFamilyMedicalHistorySuccess(data: ResponseMeasureState) {
        responseMeasureState1 = data
        val list = java.util.ArrayList<Any>()
        for (index in responseMeasureState1!!.indices) {
            list.add(responseMeasureState1!![index].name)
        }
        mAdapter1!!.setData(list)
    }

    /**
     * Same pattern for the allergy list and mAdapter2.
     */
    override fun userAllergyHistorySuccess(data: ResponseMeasureState) {
        responseMeasureState2 = data
        val list = java.util.ArrayList<Any>()
        for (index in responseMeasureState2!!.indices) {
            list.add(responseMeasureState2!![index].name)
        }
        mAdapter2!!.setData(list)
    }

    /**
     * The list is stored before setPicker and show, so the row indices the picker returns line up
     * with it. A list of three entries gives rows 0 to 2.
     */
    override fun dictionaryValueBySmokingSuccess(data: ResponseMeasureState) {
        responseMeasureStateSmoking = data
        val list = ArrayList<String>()
        (0 until responseMeasureStateSmoking!!.size).forEach {
            list.add(responseMeasureStateSmoking!![it].name)
        }
        pvAppSmokeOptions!!.setPicker(list)
        pvAppSmokeOptions!!.show()
    }

    /**
     * Rebuilds the rows on every fetch, so the picker always shows the latest dictionary.
     */
    override fun dictionaryValueByEducationDegreeSuccess(data: ResponseMeasureState) {
        responseMeasureStateDucationDegree = data
        val list = java.util.ArrayList<String>()
        (0 until responseMeasureStateDucationDegree!!.size).forEach {
            list.add(responseMeasureStateDucationDegree!![it].name)
        }
        pveDucationDegreeOptions!!.setPicker(list)
        pveDucationDegreeOptions!!.show()
    }

    /**
     * Same as the smoking callback, for the labour intensity picker.
     */
    override fun dictionaryValueByLaborIntensitySuccess(data: ResponseMeasureState) {
        responseMeasureStateLaborIntensity = data
        val list = java.util.ArrayList<String>()
        (0 until responseMeasureStateLaborIntensity!!.size).forEach {
            list.add(responseMeasureStateLaborIntensity!![it].name)
        }
        pvProfessionalOptions!!.setPicker(list)
        pvProfessionalOptions!!.show()
    }

}
