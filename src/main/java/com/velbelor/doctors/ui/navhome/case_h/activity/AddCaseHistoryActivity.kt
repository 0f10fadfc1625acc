/*
 * Screen for entering or editing a hospital visit record: hospital, card type and number, visit
 * time, a visit reason chosen from a list, and text plus up to four images each for the visit
 * reason, inspection result and prescribing info. User actions go to the presenter as hospital
 * search, reason dictionary lookup, image upload or delete, and add or edit. The presenter's
 * success callbacks feed results back into the hospital popup, the reason picker or the image
 * grids, or close the screen. The selected hospital name and id, reason_txt_id, the card type and
 * the three image adapters are shared state, and on submit they become the request. Edit mode is
 * chosen when initData finds a detail object in the intent; it prefills every field and grid and
 * makes submit call hospVisitsEdit instead of hospVisitsAdd.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.velbelor.component_base.base.BasePopupWindow
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CommonPage3
import com.velbelor.doctors.http.rxhttp.request.navcase.RequestHospVisitsAdd
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsGetDetail
import com.velbelor.doctors.http.rxhttp.response.navcase.ResponseHospVisitsHospPage
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import com.velbelor.doctors.ui.navhome.case_h.mvp.AddCaseHistoryPresenter
import com.velbelor.doctors.ui.navhome.case_h.mvp.AddCaseHistoryView
import com.velbelor.doctors.ui.popup.ListPopup
import com.velbelor.doctors.utils.CommonUtils
import com.velbelor.doctors.utils.IMGCompressUtils
import com.velbelor.doctors.widget.MyAppCompatEditText
import com.velbelor.doctors.widget.img.FullyGridLayoutManager
import com.velbelor.doctors.widget.img.GridImageAdapters

import java.io.Serializable
import java.util.Calendar

/**
 * 填写就诊记录
 */

@CreatePresenter(presenter = [AddCaseHistoryPresenter::class])
class AddCaseHistoryActivity : AppMvpActivity<AddCaseHistoryPresenter>(), AddCaseHistoryView, TextWatcher {

    /**
     * Holds the intent-extra key and a launcher, so the key written in start and the key read in
     * initData are the same constant.
     */
    companion object {
        /**
         * The key's value equals its own name. initData reads the extra by this constant, so it
         * must not change without updating both sides.
         */
        private const val ResponseHospVisitsGetDetail: String = "ResponseHospVisitsGetDetail"
        fun getResponseHospVisitsGetDetail(): String {
            return ResponseHospVisitsGetDetail
        }

        /**
         * Always puts a detail object into the intent, so a screen opened through this method
         * starts in edit mode.
         */
        fun start(context: Context, responseHospVisitsGetDetail: ResponseHospVisitsGetDetail) {
            val intent = Intent(context, AddCaseHistoryActivity::class.java)
            intent.putExtra(getResponseHospVisitsGetDetail(), responseHospVisitsGetDetail as Serializable)
            context.startActivity(intent)
        }
    }

    /**
     * One grid per image section, each capped at four images. adapter1 holds visit-reason images,
     * adapter2 inspection-result images and adapter3 prescribing-info images. Their data lists are
     * the uploaded paths that get joined into the request on submit.
     */
    private var adapter1: GridImageAdapters? = null
    private var adapter2: GridImageAdapters? = null
    private var adapter3: GridImageAdapters? = null

    @PresenterVariable
    var addCaseHistoryPresenter: AddCaseHistoryPresenter? = null

    /**
     * Current hospital suggestion popup. It is rebuilt on every search result, and the old one is
     * dismissed first.
     */
    private var listPopups: ListPopup.Builder? = null
    /**
     * Starts false so the first text change on the hospital field is skipped. The prefill in
     * initData and the text set by a popup pick then trigger no search. Any skipped change sets it
     * back to true.
     */
    private var listenForChanges = false
    /**
     * Null means a new record. Non-null means edit mode, and its id goes into the edit request.
     */
    private var responseHospVisitsGetDetail: ResponseHospVisitsGetDetail? = null
    /**
     * Last hospital search result. The popup's selection handler reads hospIds from the response
     * it was built with.
     */
    private var responseHospVisitsHospPage: ResponseHospVisitsHospPage? = null
    /**
     * Dictionary list behind the reason picker. The picker's selection index is looked up in this
     * list, so it must be set before the picker is shown.
     */
    private var responseMeasureStateReasonTxt: ResponseMeasureState? = null //就诊原因
    /**
     * Built once in initView before any click can open it. Its items are replaced each time the
     * dictionary arrives.
     */
    private var visitReasonTxtOptions: OptionsPickerView<String>? = null //就诊原因dialog

    /**
     * Name and id of the hospital last picked from the popup. The id is sent only while the field
     * text still equals this name; otherwise 0 is sent.
     */
    private var etHospNameStr = ""
    private var etHospNameId = ""
    /**
     * Kept in step with the radio group by its listener and by initData.
     */
    private var patientIdCardType = 1 //1就诊卡；2医保卡
    /**
     * Shared character cap for all three description fields. The counters show the current length
     * over 200.
     */
    private val wordLimitNum = 200
    /**
     * Dictionary value of the chosen visit reason, kept as a string. The add request sends 0 when
     * it is empty. The value "0" marks the free-text reason.
     */
    private var reason_txt_id = ""


    /**
     * Wires every view: the three capped text fields, reason picker, hospital search, card type,
     * the three image grids, submit and the time picker. initData relies on the adapters created
     * here.
     */
    override fun initView() {
        //就诊原因描述
        findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).addTextChangedListener(object : TextWatcher {
            // Each watcher keeps its own copy of these fields, so the three text fields do not
            // share state.
            private var enteredWords = 0
            private var enterWords: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0

            // onTextChanged runs before afterTextChanged, so enterWords already holds the new text
            // when the length check reads it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                // enteredWords is the remaining count, and 200 minus it is simply the current
                // length. For example, 37 characters give 163 remaining and show "37/200".
                enteredWords = wordLimitNum - s.length
                findViewById<SettingBar>(R.id.sb_visitReasonTx).setRightText((200 - enteredWords).toString() + "/200")
                selectionStart = findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).selectionStart
                selectionEnd = findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).selectionEnd

                // When the text is longer than the cap, the characters just before the cursor are
                // deleted and the text is written back with the cursor restored.
                if (enterWords!!.length > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection: Int = selectionEnd
                    findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).setText(s)
                    findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).setSelection(tempSelection)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

        //检查结果描述
        findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).addTextChangedListener(object : TextWatcher {
            private var enteredWords = 0
            private var enterWords: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                enteredWords = wordLimitNum - s.length
                findViewById<SettingBar>(R.id.sb_inspectResultTxt).setRightText((200 - enteredWords).toString() + "/200")
                selectionStart = findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).selectionStart
                selectionEnd = findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).selectionEnd

                if (enterWords!!.length > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection: Int = selectionEnd
                    findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).setText(s)
                    findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).setSelection(tempSelection)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

        findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).addTextChangedListener(object : TextWatcher {
            private var enteredWords = 0
            private var enterWords: CharSequence? = null
            private var selectionStart = 0
            private var selectionEnd = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enterWords = s
            }

            override fun afterTextChanged(s: Editable) {
                enteredWords = wordLimitNum - s.length
                findViewById<SettingBar>(R.id.sb_prescribingInfoTxt).setRightText((200 - enteredWords).toString() + "/200")
                selectionStart = findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).selectionStart
                selectionEnd = findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).selectionEnd

                if (enterWords!!.length > wordLimitNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection: Int = selectionEnd
                    findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).setText(s)
                    findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).setSelection(tempSelection)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

        // Must run before the click listener below can fire, because the dictionary callback uses
        // the picker built here.
        initVisitReasonTxtDialogPicker()//就诊原因
        // Each tap fetches the reason dictionary again. The picker opens only when
        // dictionaryValueByTreatmentReasonSuccess returns.
        findViewById<RelativeLayout>(R.id.sb_visitReasonTxt).setOnClickListener {
            addCaseHistoryPresenter!!.dictionaryValueByTreatmentReason("treatment_reason") //出诊原因
        }
        // The activity itself is the hospital field's watcher; see afterTextChanged below for the
        // search and popup logic.
        findViewById<MyAppCompatEditText>(R.id.et_hospName).addTextChangedListener(this)


        // rb0 means visit card (type 1) and rb1 means medical insurance card (type 2). The hint on
        // the number field follows the choice. Checking a button from initData also runs this.
        findViewById<RadioGroup>(R.id.rg_patientIdCardType).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb0 -> {
                    patientIdCardType = 1
                    findViewById<MyAppCompatEditText>(R.id.et_visitNo).setHint("请输入您的就诊卡号")
                }
                R.id.rb1 -> {
                    patientIdCardType = 2
                    findViewById<MyAppCompatEditText>(R.id.et_visitNo).setHint("请输入您的医保卡号")
                }
                else -> {
                }
            }
        }

        // The three grids below are set up the same way and differ only in which adapter, upload
        // call and delete call they use.
        val context: Context = this
        findViewById<RecyclerView>(R.id.rcv_add_image1).layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter1 = GridImageAdapters(context).apply {
            // The add tile asks for at most four minus the images already present. With one image
            // shown, the picker allows three more.
            setOnChildClickListener(R.id.img_add_pic) { recyclerView, view, position ->
                ImageSelectActivity.Basestart(this@AddCaseHistoryActivity, 4 - adapter1!!.count, object : ImageSelectActivity.OnPhotoSelectListener {
                    override fun onSelected(data: MutableList<String>?) {
                        // With compression on, every picked file is compressed and the compressed
                        // paths are uploaded. The upload result arrives in uploadImagesSuccess01.
                        if (AppConfig.isImgCompress()) { // 如果开启了压缩
                            IMGCompressUtils.compressorImage(data!!.size, this@AddCaseHistoryActivity.getContext(), data) { list ->
                                val pathList = mutableListOf<String>()
                                val count = list.size
                                if (count > 0) {
                                    for (i in 0 until count) {
                                        pathList.add(list[i].absolutePath) // 获取压缩后的图片
                                    }
                                }
                                addCaseHistoryPresenter!!.uploadImgs01(pathList)
                            }
                        } else {
                            // With compression off, one file over the size check aborts the whole
                            // batch with a warning. Otherwise the files still pass through
                            // compressorImage before upload.
                            for (item in data!!) {
                                // 图片过大不能上传
                                if (IMGCompressUtils.isUpComputeSize(item)) {
                                    customWarnToast(getString(R.string.img_check_size_tips))
                                    return
                                }
                            }
                            IMGCompressUtils.compressorImage(data.size, this@AddCaseHistoryActivity.getContext(), data) { list ->
                                val pathList = mutableListOf<String>()
                                val count = list.size
                                if (count > 0) {
                                    for (i in 0 until count) {
                                        pathList.add(list[i].absolutePath) // 获取压缩后的图片
                                    }
                                }
                                addCaseHistoryPresenter!!.uploadImgs01(pathList)
                            }

                        }
                    }

                    override fun onCancel() {
                    }
                })
            }
            setOnChildClickListener(R.id.ll_del) { recyclerView, view, position ->
                val stringList = ArrayList<String>()
                // Only the stored path is sent for deletion. The grid item is found and removed in
                // deleteOssFileSuccess once the same key is echoed back.
                stringList.add(data[position])
                // The value from markForRemoval goes along with the delete request. adapter1 pairs
                // with deleteOssFile and deleteOssFileSuccess.
                addCaseHistoryPresenter!!.deleteOssFile(stringList, markForRemoval(position))
            }
            // Caps the grid at four, matching the 4 - count limit used when opening the image
            // picker.
            setSelectMax(4)
        }
        findViewById<RecyclerView>(R.id.rcv_add_image1).adapter = adapter1

        findViewById<RecyclerView>(R.id.rcv_add_image2).layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter2 = GridImageAdapters(context).apply {
            // Same flow as the first grid, but results go through uploadImgs02 and
            // uploadImagesSuccess02.
            setOnChildClickListener(R.id.img_add_pic) { recyclerView, view, position ->
                ImageSelectActivity.Basestart(this@AddCaseHistoryActivity, 4 - adapter2!!.count, object : ImageSelectActivity.OnPhotoSelectListener {
                    override fun onSelected(data: MutableList<String>?) {
                        if (AppConfig.isImgCompress()) { // 如果开启了压缩
                            IMGCompressUtils.compressorImage(data!!.size, this@AddCaseHistoryActivity.getContext(), data) { list ->
                                val pathList = mutableListOf<String>()
                                val count = list.size
                                if (count > 0) {
                                    for (i in 0 until count) {
                                        pathList.add(list[i].absolutePath) // 获取压缩后的图片
                                    }
                                }
                                addCaseHistoryPresenter!!.uploadImgs02(pathList)
                            }
                        } else {
                            for (item in data!!) {
                                // 图片过大不能上传
                                if (IMGCompressUtils.isUpComputeSize(item)) {
                                    customWarnToast(getString(R.string.img_check_size_tips))
                                    return
                                }
                            }
                            IMGCompressUtils.compressorImage(data.size, this@AddCaseHistoryActivity.getContext(), data) { list ->
                                val pathList = mutableListOf<String>()
                                val count = list.size
                                if (count > 0) {
                                    for (i in 0 until count) {
                                        pathList.add(list[i].absolutePath) // 获取压缩后的图片
                                    }
                                }
                                addCaseHistoryPresenter!!.uploadImgs02(pathList)
                            }

                        }
                    }

                    override fun onCancel() {
                    }
                })
            }
            setOnChildClickListener(R.id.ll_del) { recyclerView, view, position ->
                val stringList = ArrayList<String>()
                stringList.add(data[position])
                // adapter2 pairs with deleteOssFile1 and deleteOssFileSuccess1, so the presenter's
                // numbering is one below the adapter's.
                addCaseHistoryPresenter!!.deleteOssFile1(stringList, markForRemoval(position))
            }
            setSelectMax(4)
        }
        findViewById<RecyclerView>(R.id.rcv_add_image2).adapter = adapter2


        findViewById<RecyclerView>(R.id.rcv_add_image3).layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter3 = GridImageAdapters(context).apply {
            // Same flow as the first grid, but results go through uploadImgs03 and
            // uploadImagesSuccess03.
            setOnChildClickListener(R.id.img_add_pic) { recyclerView, view, position ->
                ImageSelectActivity.Basestart(this@AddCaseHistoryActivity, 4 - adapter3!!.count, object : ImageSelectActivity.OnPhotoSelectListener {
                    override fun onSelected(data: MutableList<String>?) {
                        if (AppConfig.isImgCompress()) { // 如果开启了压缩
                            IMGCompressUtils.compressorImage(data!!.size, this@AddCaseHistoryActivity.getContext(), data) { list ->
                                val pathList = mutableListOf<String>()
                                val count = list.size
                                if (count > 0) {
                                    for (i in 0 until count) {
                                        pathList.add(list[i].absolutePath) // 获取压缩后的图片
                                    }
                                }
                                addCaseHistoryPresenter!!.uploadImgs03(pathList)
                            }
                        } else {
                            for (item in data!!) {
                                // 图片过大不能上传
                                if (IMGCompressUtils.isUpComputeSize(item)) {
                                    customWarnToast(getString(R.string.img_check_size_tips))
                                    return
                                }
                            }
                            IMGCompressUtils.compressorImage(data.size, this@AddCaseHistoryActivity.getContext(), data) { list ->
                                val pathList = mutableListOf<String>()
                                val count = list.size
                                if (count > 0) {
                                    for (i in 0 until count) {
                                        pathList.add(list[i].absolutePath) // 获取压缩后的图片
                                    }
                                }
                                addCaseHistoryPresenter!!.uploadImgs03(pathList)
                            }

                        }
                    }

                    override fun onCancel() {
                    }
                })
            }
            setOnChildClickListener(R.id.ll_del) { recyclerView, view, position ->
                val stringList = ArrayList<String>()
                stringList.add(data[position])
                // adapter3 pairs with deleteOssFile2 and deleteOssFileSuccess2.
                addCaseHistoryPresenter!!.deleteOssFile2(stringList, markForRemoval(position))
            }
            setSelectMax(4)
        }
        findViewById<RecyclerView>(R.id.rcv_add_image3).adapter = adapter3

        // Checks run in order: hospital name, then visit reason, then inspection result text. The
        // first one that is empty shows a warning and stops the submit. The visit-reason text and
        // prescribing text may be empty.
        findViewById<AppCompatButton>(R.id.btn_add_hospVisits).setOnClickListener {
            val hospNameStr = findViewById<MyAppCompatEditText>(R.id.et_hospName).text.toString()
            if (hospNameStr == "") {
                customWarnToast("请输入医院名称")
                return@setOnClickListener
            }

            val visitReasonTxtStr = findViewById<AppCompatTextView>(R.id.tv_visitReasonTxt).text.toString()
            if (visitReasonTxtStr == "") {
                customWarnToast("请选择就诊原因")
                return@setOnClickListener
            }


            // Each image path is followed by ";", and the trailing ";" is cut when the request is
            // built. For example, ["a","b"] becomes "a;b;" and then "a;b". initData splits on ";"
            // to rebuild the grid.
            var visitReasonMediaStr = StringBuffer()
            if (adapter1!!.count > 0) {
                val picList = adapter1!!.data
                if (picList != null) {
                    for (pic in picList) {
                        visitReasonMediaStr.append(pic).append(";")
                    }
                }
            }

            val inspectResultTxtStr = findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).text.toString()
            if (inspectResultTxtStr == "") {
                customWarnToast("检查结果不能为空")
                return@setOnClickListener
            }


            var inspectResultMediaStr = StringBuffer()
            if (adapter2!!.count > 0) {
                val picList = adapter2!!.data
                if (picList != null) {
                    for (pic in picList) {
                        inspectResultMediaStr.append(pic).append(";")
                    }
                }
            }

            val prescribingInfoMediaStr: StringBuffer = StringBuffer()
            if (adapter3!!.count > 0) {
                val picList = adapter3!!.data
                if (picList != null) {
                    for (pic in picList) {
                        prescribingInfoMediaStr.append(pic).append(";")
                    }
                }
            }

            // The detail object decides between add, with record id 0, and edit, with the loaded
            // record's id. Both build the same request from the same fields.
            if (responseHospVisitsGetDetail == null) {
                // The hospital id is sent only when the name was picked from the popup and left
                // unchanged. Picking "A" with id 12 and then typing "AB" sends 0 with the name
                // "AB".
                addCaseHistoryPresenter!!.hospVisitsAdd(
                        RequestHospVisitsAdd(if ("" != etHospNameId && etHospNameStr == findViewById<MyAppCompatEditText>(R.id.et_hospName).text.toString()) etHospNameId.toInt() else 0
                                ,
                                findViewById<MyAppCompatEditText>(R.id.et_hospName).text.toString(),
                                0,
                                if (inspectResultMediaStr.length > 0) inspectResultMediaStr.substring(0, inspectResultMediaStr.length - 1) else "",
                                findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).text.toString(),
                                if (prescribingInfoMediaStr.length > 0) prescribingInfoMediaStr.substring(0, prescribingInfoMediaStr.length - 1) else "",
                                findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).text.toString(),
                                1,
                                0,
                                if (visitReasonMediaStr.length > 0) visitReasonMediaStr.substring(0, visitReasonMediaStr.length - 1) else "",
                                findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).text.toString(),
                                findViewById<AppCompatTextView>(R.id.tv_measure_time).text.toString(),
                                findViewById<MyAppCompatEditText>(R.id.et_visitNo).text.toString(),
                                patientIdCardType,
                                if ("" != reason_txt_id) reason_txt_id.toInt() else 0
                        )
                )
            } else {
                // Unlike the add branch, reason_txt_id is converted without the empty-string
                // fallback. It is filled in initData from the loaded record.
                addCaseHistoryPresenter!!.hospVisitsEdit(
                        RequestHospVisitsAdd(if ("" != etHospNameId && etHospNameStr == findViewById<MyAppCompatEditText>(R.id.et_hospName).text.toString()) etHospNameId.toInt() else 0,
                                findViewById<MyAppCompatEditText>(R.id.et_hospName).text.toString(),
                                responseHospVisitsGetDetail?.id!!,
                                if (inspectResultMediaStr.length > 0) inspectResultMediaStr.substring(0, inspectResultMediaStr.length - 1) else "",
                                findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).text.toString(),
                                if (prescribingInfoMediaStr.length > 0) prescribingInfoMediaStr.substring(0, prescribingInfoMediaStr.length - 1) else "",
                                findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).text.toString(),
                                1,
                                0,
                                if (visitReasonMediaStr.length > 0) visitReasonMediaStr.substring(0, visitReasonMediaStr.length - 1) else "",
                                findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).text.toString(),
                                findViewById<AppCompatTextView>(R.id.tv_measure_time).text.toString(),
                                findViewById<MyAppCompatEditText>(R.id.et_visitNo).text.toString(),
                                patientIdCardType,
                                reason_txt_id.toInt()

                        )
                )
            }

        }

        // Defaults to the current time. In edit mode initData replaces it with the stored visit
        // time.
        findViewById<AppCompatTextView>(R.id.tv_measure_time).text = CommonUtils.getTime2(Calendar.getInstance().time)
        // The picker's range ends at the current moment, so no future time can be chosen. It opens
        // on that moment with all six date and time fields shown.
        findViewById<AppCompatTextView>(R.id.tv_measure_time).setOnClickListener {
            val endDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            startDate.set(1900, 1, 1)
            TimePickerBuilder(this,
                    OnTimeSelectListener { date, v -> findViewById<AppCompatTextView>(R.id.tv_measure_time).text = CommonUtils.getTime2(date) }
            )
                    .setTitleText("测量时间")
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(Color.GRAY)
                    .setCancelColor(Color.GRAY)
                    .setRangDate(startDate, endDate)
                    .setDate(endDate) //设置默认选中当前时间
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDecorView(window.decorView.findViewById<ViewGroup>(android.R.id.content))
                    .build()
                    .show()
        }
    }

    /**
     * Reads the optional detail extra and, when present, fills every field and image grid and sets
     * the edit title. It needs adapter1 to adapter3 from initView.
     */
    override fun initData() {
        // No extra gives null, which keeps the screen in add mode.
        responseHospVisitsGetDetail = intent.getSerializableExtra(ResponseHospVisitsGetDetail) as ResponseHospVisitsGetDetail? //获取就诊记录详情
        if (responseHospVisitsGetDetail != null) {
            // Only types 1 and 2 update the card selection. Any other value keeps the defaults.
            setTitle("编辑就诊记录")
            //1就诊卡；2医保卡
            if (responseHospVisitsGetDetail?.patientIdCardType == 1) {
                patientIdCardType = 1
                findViewById<RadioGroup>(R.id.rg_patientIdCardType).check(R.id.rb0)
            } else if (responseHospVisitsGetDetail?.patientIdCardType == 2) {
                patientIdCardType = 2
                findViewById<RadioGroup>(R.id.rg_patientIdCardType).check(R.id.rb1)
            }
            // Setting the hospital name here is the first change on that field, so
            // listenForChanges (still false) skips a search.
            findViewById<MyAppCompatEditText>(R.id.et_visitNo).setText(responseHospVisitsGetDetail?.patientIdCard)
            findViewById<AppCompatTextView>(R.id.tv_measure_time).text = responseHospVisitsGetDetail?.visitedAt
            findViewById<MyAppCompatEditText>(R.id.et_hospName).setText(responseHospVisitsGetDetail?.hospName)

            // treatmentReasonId 0 is the free-text reason. It shows the fixed label and the text
            // box. Any other id shows the stored reason text and hides the box.
            reason_txt_id = responseHospVisitsGetDetail?.treatmentReasonId.toString()
            if (responseHospVisitsGetDetail?.treatmentReasonId == 0) {
                findViewById<AppCompatTextView>(R.id.tv_visitReasonTxt).text = "其他"
                findViewById<LinearLayout>(R.id.ll_visitReasonTxt).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.tv_visitReasonTxt).text = responseHospVisitsGetDetail?.visitReasonTxt
                findViewById<LinearLayout>(R.id.ll_visitReasonTxt).visibility = View.GONE
            }

            findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).setText(responseHospVisitsGetDetail?.visitReasonTxt)
            // A null or empty media string leaves the grid empty. Otherwise the ";"-joined paths
            // written on submit are split back into one item each.
            if (responseHospVisitsGetDetail!!.visitReasonMedia != null && responseHospVisitsGetDetail!!.visitReasonMedia != "") {
                val photos = responseHospVisitsGetDetail!!.visitReasonMedia.split(";").toMutableList()
                adapter1!!.setData(photos) //就诊原因图片

            }
            if (responseHospVisitsGetDetail!!.manualRecordVo.inspectResultMedia != null && responseHospVisitsGetDetail!!.manualRecordVo.inspectResultMedia != "") {
                val photos = responseHospVisitsGetDetail!!.manualRecordVo.inspectResultMedia.split(";").toMutableList()
                adapter2!!.setData(photos)  //检查结果图片
            }
            if (responseHospVisitsGetDetail!!.manualRecordVo.inspectResultTxt != null) {
                findViewById<AppCompatEditText>(R.id.et_inspectResultTxt).setText(responseHospVisitsGetDetail!!.manualRecordVo.inspectResultTxt)

            }
            if (responseHospVisitsGetDetail!!.manualRecordVo.prescribingInfoMedia != null && responseHospVisitsGetDetail!!.manualRecordVo.prescribingInfoMedia != "") {
                val photos = responseHospVisitsGetDetail!!.manualRecordVo.prescribingInfoMedia.split(";").toMutableList()
                adapter3!!.setData(photos)  //开药信息图片
            }
            if (responseHospVisitsGetDetail!!.manualRecordVo.prescribingInfoTxt != null) {
                findViewById<AppCompatEditText>(R.id.et_prescribingInfoTxt).setText(responseHospVisitsGetDetail!!.manualRecordVo.prescribingInfoTxt) //开药信息
            }
        } else {
            setTitle("上传就诊记录")
        }
    }

    /**
     * Layout inflated for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_add_case_history_activity
    }


    /**
     * [添加就诊记录]
     */
    override fun hospVisitsAddSuccess() {
        // A successful add closes the screen; nothing else is refreshed here.
        finish()
    }


    /**
     * [搜索医院列表]
     */
    override fun hospVisitsHospPageSuccess(responseHospVisitsHospPage: ResponseHospVisitsHospPage) {
        // Stores the response, then rebuilds the suggestion popup below the hospital field from
        // the returned hospital names.
        this.responseHospVisitsHospPage = responseHospVisitsHospPage
        // An empty result builds no popup and leaves any earlier popup as it was.
        if (responseHospVisitsHospPage.follow_list.isNotEmpty()) {
            val shortcutMenuNames = ArrayList<String>()
            responseHospVisitsHospPage.follow_list.forEach {
                shortcutMenuNames.add(it.hospName)
            }

            // Closes the previous popup before a new one replaces it, so the dropdowns do not
            // stack.
            listPopups?.run {
                if (isShowing) {
                    //不显示下拉框
                    dismiss()
                }
            }

            // The popup is not focusable, so typing can continue in the hospital field while it is
            // shown.
            listPopups = ListPopup.Builder(getActivity())
                    .setList(shortcutMenuNames)
                    .setFocusable(false)
                    .setListener(object : ListPopup.OnListener<String> {
                        override fun onSelected(popupWindow: BasePopupWindow, position: Int, item: String) {
                            // Cleared before setText so the resulting text change starts no new
                            // search.
                            listenForChanges = false
                            findViewById<MyAppCompatEditText>(R.id.et_hospName).setText(item)
                            etHospNameStr = item
                            // The position indexes the response captured when this popup was
                            // built, which has the same order as the names.
                            etHospNameId = responseHospVisitsHospPage.follow_list[position].hospId.toString()
                        }
                    })
            listPopups!!.showAsDropDown(findViewById<MyAppCompatEditText>(R.id.et_hospName))
        }
    }


    /**
     * [上传文件到oss]
     */
    override fun uploadImagesSuccess01(data: List<String>) {
        // 将这个图片路径添加到自己定义的数据集合
        adapter1!!.addData(data)
    }

    /**
     * Each success callback appends newly uploaded paths to its own grid. 01, 02 and 03 map to
     * adapter1, adapter2 and adapter3.
     */
    override fun uploadImagesSuccess02(data: List<String>) {
        // 将这个图片路径添加到自己定义的数据集合
        adapter2!!.addData(data)
    }

    override fun uploadImagesSuccess03(data: List<String>) {
        // 将这个图片路径添加到自己定义的数据集合
        adapter3!!.addData(data)
    }


    /**
     * The activity's TextWatcher methods serve only the hospital field; the first two have nothing
     * to do.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Empty text closes the suggestion popup. Non-empty text searches hospitals only while
     * listenForChanges is true. Otherwise the change is skipped once and the flag is set again.
     */
    override fun afterTextChanged(s: Editable?) {
        //不显示下拉框
        if (s?.length == 0) {
            listPopups?.run {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        if (s!!.isNotEmpty() && listenForChanges) {
            // Every keystroke sends a search with the current text and the values 1 and 10. The
            // result comes back in hospVisitsHospPageSuccess.
            addCaseHistoryPresenter!!.hospVisitsHospPage(CommonPage3(s.toString(), 1, 10)) //[搜索医院列表]
        } else {
            // Also runs for empty text, so listening resumes after the field is cleared.
            listenForChanges = true
        }
    }

    /**
     * [根据value获取字典数据]
     */
    override fun dictionaryValueByTreatmentReasonSuccess(data: ResponseMeasureState) {
        // Must be stored before the picker shows, since the picker's selection index is looked up
        // in this list.
        responseMeasureStateReasonTxt = data
        val dlist = ArrayList<String>()
        data.forEach {
            dlist.add(it.name)
        }
        // Replaces the picker items with the dictionary names in list order, then shows it.
        visitReasonTxtOptions!!.setPicker(dlist)
        visitReasonTxtOptions!!.show()
    }

    /**
     * A successful edit closes the screen, like a successful add.
     */
    override fun hospVisitsEditSuccess() {
        finish()
    }

    /**
     * pos is the key given when delete was tapped. The grid shows nothing removed until
     * this callback arrives.
     */
    override fun deleteOssFileSuccess(data: String, pos: Int) {
        // Removes from the visit-reason grid the item tied to pos. The two callbacks below do the
        // same for the inspection and prescribing grids.
        adapter1?.removeMarked(pos)
    }

    override fun deleteOssFileSuccess1(data: String, pos: Int) {
        adapter2!!.removeMarked(pos)
    }

    override fun deleteOssFileSuccess2(data: String, pos: Int) {
        adapter3!!.removeMarked(pos)
    }

    /**
     * Builds the reason picker once with a custom layout. The selection listener writes back the
     * label, reason_txt_id and the free-text visibility.
     */
    private fun initVisitReasonTxtDialogPicker() { //就诊原因dialog
        visitReasonTxtOptions = OptionsPickerBuilder(getActivity(),
                OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->

                    //返回的分别是三个级别的选中位置
                    findViewById<AppCompatTextView>(R.id.tv_visitReasonTxt).text = responseMeasureStateReasonTxt!![options1].name
                    // The dictionary value becomes reason_txt_id and is sent as the treatment
                    // reason id on submit.
                    reason_txt_id = responseMeasureStateReasonTxt!![options1].value
                    // Value 0 is the free-text reason: the text box appears for the user to fill.
                    // Any other value hides it.
                    if (responseMeasureStateReasonTxt!![options1].value.toInt() == 0) {
                        findViewById<LinearLayout>(R.id.ll_visitReasonTxt).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_visitReasonTxt).visibility = View.GONE
                        // For a listed reason, the reason name is copied into the hidden text
                        // field, so it is the visit-reason text sent on submit.
                        findViewById<AppCompatEditText>(R.id.et_visitReasonTxt).setText(responseMeasureStateReasonTxt!![options1].name)
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_options) { v: View ->
                    val tvTitle: TextView = v.findViewById<TextView>(com.aliyun.vodplayer.R.id.tv_title)
                    tvTitle.text = "就诊原因"
                    // The custom layout brings its own buttons, so confirming and cancelling are
                    // wired here.
                    val tvSubmit: AppCompatButton = v.findViewById(R.id.tvSubmit)
                    val iv_cancel: TextView = v.findViewById(R.id.iv_cancel)
                    tvSubmit.setOnClickListener {
                        // returnData triggers the selection listener above with the current
                        // choice; only after that is the picker dismissed.
                        visitReasonTxtOptions!!.returnData()
                        visitReasonTxtOptions!!.dismiss()
                    }
                    iv_cancel.setOnClickListener { visitReasonTxtOptions!!.dismiss() }
                }
                .setDecorView(getWindow().getDecorView().findViewById<ViewGroup>(android.R.id.content))
                .isDialog(false)
                .setOutSideCancelable(false)
                .build<String>()
    }

}
