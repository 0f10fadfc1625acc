/*
 * Shows one blood lipid result passed in through the intent and lets the user act on it. start
 * packs a ResponseMeasureBfs into the intent, and initData unpacks it to fill the overall status,
 * the four values, their units and the notices, colouring each by its result code. initView wires
 * three buttons: retest, jump to history, or open a doctor chat pre-filled with a text summary.
 * showDialogs opens a bottom sheet whose cause list loads asynchronously: it creates the adapter,
 * then asks the presenter for a dictionary whose success callback fills that same adapter, and
 * submitting sends the chosen causes and a note back through the presenter. The code expects both
 * the intent extra and its measureBfResultsVO to be present, because both are dereferenced with
 * !!.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodlipids

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.view.SmartTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.RequestMeasureBfsEditResults
import com.velbelor.doctors.http.rxhttp.request.event.MainActivityEvent
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBfs
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureState
import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.adapter.CommonSelectAdapter
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp.BloodLipidsPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodlipids.mvp.BloodLipidsView
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.widget.eventbus.EventBusUtil
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import java.io.Serializable
import java.text.DecimalFormat

/***
 *
 * 血脂测量结果
 */
@CreatePresenter(presenter = [BloodLipidsPresenter::class])
class BloodLipidsActivity : AppMvpActivity<BloodLipidsPresenter>(), BloodLipidsView {
    companion object {
        /**
         * Key under which start stores the result and initData reads it back, so both sides must
         * use this constant.
         */
        val RESPONSEMEASUREBFS = "ResponseMeasureBfs"
        fun start(context: Context, responseMeasureBfs: ResponseMeasureBfs) {
            val intent = Intent(context, BloodLipidsActivity::class.java)
            // The cast selects the Serializable overload of putExtra, which matches the
            // getSerializableExtra call in initData.
            intent.putExtra(RESPONSEMEASUREBFS, responseMeasureBfs as Serializable)
            context.startActivity(intent)
        }
    }

    @PresenterVariable
    private var bloodLipidsPresenter: BloodLipidsPresenter? = null
    /**
     * Assigned once in initData, then read by the click handlers and the dialog. It stays null
     * until initData runs.
     */
    var responseMeasureBfs: ResponseMeasureBfs? = null
    override fun initView() {
        // Opens ImportBlooodLipidsActivity and closes this screen, so pressing Back from there
        // does not return to this result.
        findViewById<AppCompatButton?>(R.id.btn_retest_measure).setOnClickListener {
            startActivity(ImportBlooodLipidsActivity::class.java)
            finish()
        }

        findViewById<AppCompatButton?>(R.id.btn_more_measure_history).setOnClickListener {
            // Posts MainActivityEvent(2) to whatever subscriber handles it on the event bus, then
            // closes this screen.
            EventBusUtil.post(MainActivityEvent(2))
            finish()
        }
        findViewById<AppCompatTextView?>(R.id.btn_connect_doctor)
            .setOnClickListener {
                // Storage management and audio recording are requested together. The chat opens
                // only when all is true, meaning every requested permission was granted; otherwise
                // the callback does nothing.
                XXPermissions.with(context)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .permission(Permission.RECORD_AUDIO)
                    .request(object : PermissionCallback() {
                        override fun onGranted(permissions: List<String?>, all: Boolean) {
                            if (all) {
                                // Builds the chat summary from the current result. A null value
                                // prints as "/" instead of "null", and values use plain toString,
                                // so hdlC is not rounded here the way it is on screen.
                                DoctorQActivity.start(
                                    context,
                                    "测量类型：血脂，测量时间:" + responseMeasureBfs?.measuredAt + "，测量结果:总胆固醇" + (if (responseMeasureBfs?.chol == null) "/" else responseMeasureBfs?.chol.toString()) + "mmol/L，" +
                                            "甘油三酯" + (if (responseMeasureBfs?.tg == null) "/" else responseMeasureBfs?.tg.toString()) +
                                            "mmol/L，高密度蛋白" + (if (responseMeasureBfs?.hdlC == null) "/" else responseMeasureBfs?.hdlC.toString()) + "mmol/L，" +
                                            "低密度蛋白" + (if (responseMeasureBfs?.ldlC == null) "/" else responseMeasureBfs?.ldlC.toString()) + "mmol/L。"
                                )
                                finish()
                            }
                        }
                    })
            }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_lipids
    }

    override fun initData() {
        // The result must have been put there by start. If the extra is missing, casting null to
        // this non-null type throws before any view is filled.
        responseMeasureBfs = intent.getSerializableExtra(RESPONSEMEASUREBFS) as ResponseMeasureBfs
        // measuredResult codes 1, 2 and 3 map to normal, abnormal and warning text, coloured
        // black, amber and red. Any other code leaves the layout's default text and colour.
        if (responseMeasureBfs!!.measureBfResultsVO!!.measuredResult == 1) {
            findViewById<AppCompatTextView?>(R.id.tv_measure_status).setText("正常")
            findViewById<AppCompatTextView?>(R.id.tv_measure_status).setTextColor(
                Color.parseColor(
                    "#000000"
                )
            )
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.measuredResult == 2) {
            findViewById<AppCompatTextView?>(R.id.tv_measure_status).setText("异常")
            findViewById<AppCompatTextView?>(R.id.tv_measure_status).setTextColor(
                Color.parseColor(
                    "#F4A500"
                )
            )
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.measuredResult == 3) {
            findViewById<AppCompatTextView?>(R.id.tv_measure_status).setText("告警")
            findViewById<AppCompatTextView?>(R.id.tv_measure_status).setTextColor(
                Color.parseColor(
                    "#FF5454"
                )
            )
        }
        // Each value shows "/" when it is null, the same placeholder the chat summary uses.
        findViewById<AppCompatTextView?>(R.id.tv_chol2)
            .setText(if (responseMeasureBfs!!.chol == null) "/" else responseMeasureBfs!!.chol.toString())
        findViewById<AppCompatTextView?>(R.id.tv_tg2)
            .setText(if (responseMeasureBfs!!.tg == null) "/" else responseMeasureBfs!!.tg.toString())
        findViewById<AppCompatTextView?>(R.id.tv_ldlC2)
            .setText(if (responseMeasureBfs!!.ldlC == null) "/" else responseMeasureBfs!!.ldlC.toString())

        // Only hdlC is formatted to two decimals. For example, 1.2 becomes "1.20" and 1.236
        // becomes "1.24", while the other three values show exactly as toString gives them.
        findViewById<AppCompatTextView?>(R.id.tv_hdlC2)
            .setText(
                if (responseMeasureBfs!!.hdlC == null) "/" else DecimalFormat("0.00").format(
                    responseMeasureBfs!!.hdlC
                ).toString()
            )
        // Per-indicator codes are compared as the strings "1", "2" and "3", unlike the integer
        // measuredResult. They use the same black, amber and red scheme, and any other value keeps
        // the layout colour.
        if (responseMeasureBfs!!.measureBfResultsVO!!.cholResult == "1") {
            findViewById<AppCompatTextView?>(R.id.tv_chol2).setTextColor(Color.parseColor("#000000"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.cholResult == "2") {
            findViewById<AppCompatTextView?>(R.id.tv_chol2).setTextColor(Color.parseColor("#F4A500"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.cholResult == "3") {
            findViewById<AppCompatTextView?>(R.id.tv_chol2).setTextColor(Color.parseColor("#FF5454"))
        }
        if (responseMeasureBfs!!.measureBfResultsVO!!.tgResult == "1") {
            findViewById<AppCompatTextView?>(R.id.tv_tg2).setTextColor(Color.parseColor("#000000"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.tgResult == "2") {
            findViewById<AppCompatTextView?>(R.id.tv_tg2).setTextColor(Color.parseColor("#F4A500"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.tgResult == "3") {
            findViewById<AppCompatTextView?>(R.id.tv_tg2).setTextColor(Color.parseColor("#FF5454"))
        }

        if (responseMeasureBfs!!.measureBfResultsVO!!.ldlCResult == "1") {
            findViewById<AppCompatTextView?>(R.id.tv_ldlC2).setTextColor(Color.parseColor("#000000"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.ldlCResult == "2") {
            findViewById<AppCompatTextView?>(R.id.tv_ldlC2).setTextColor(Color.parseColor("#F4A500"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.ldlCResult == "3") {
            findViewById<AppCompatTextView?>(R.id.tv_ldlC2).setTextColor(Color.parseColor("#FF5454"))
        }

        if (responseMeasureBfs!!.measureBfResultsVO!!.hdlCResult == "1") {
            findViewById<AppCompatTextView?>(R.id.tv_hdlC2).setTextColor(Color.parseColor("#000000"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.hdlCResult == "2") {
            findViewById<AppCompatTextView?>(R.id.tv_hdlC2).setTextColor(Color.parseColor("#F4A500"))
        } else if (responseMeasureBfs!!.measureBfResultsVO!!.hdlCResult == "3") {
            findViewById<AppCompatTextView?>(R.id.tv_hdlC2).setTextColor(Color.parseColor("#FF5454"))
        }
        // All four unit labels show the single measuredUnit from the result.
        findViewById<AppCompatTextView?>(R.id.tv_unit_01).setText(responseMeasureBfs!!.measuredUnit)
        findViewById<AppCompatTextView?>(R.id.tv_unit_02).setText(responseMeasureBfs!!.measuredUnit)
        findViewById<AppCompatTextView?>(R.id.tv_unit_03).setText(responseMeasureBfs!!.measuredUnit)
        findViewById<AppCompatTextView?>(R.id.tv_unit_04).setText(responseMeasureBfs!!.measuredUnit)
        findViewById<AppCompatTextView?>(R.id.tv_description2).setText(responseMeasureBfs!!.measureBfResultsVO!!.notification1)
        findViewById<AppCompatTextView?>(R.id.tv_scope).setText(responseMeasureBfs!!.measureBfResultsVO!!.goal)
        findViewById<AppCompatTextView?>(R.id.tv_description2).setText(responseMeasureBfs!!.measureBfResultsVO!!.notification2)
        // The SmartTextView gets notification1 as well.
        findViewById<SmartTextView?>(R.id.tv_notification1).setText(responseMeasureBfs!!.measureBfResultsVO!!.notification1)
    }

    override fun measureBfsEditResultsSuccess() {}
    /**
     * statusStr is used only to build the dialog title.
     */
    fun showDialogs(statusStr: String) {
        BaseDialog.Builder<BaseDialog>(activity)
            .setBackgroundDimEnabled(true)
            .setContentView(R.layout.measure_result_custom_dialog)
            .setGravity(Gravity.BOTTOM)
            .setAnimStyle(BaseDialog.ANIM_SCALE)
            .addOnShowListener { dialogView ->
                val rcvMeasureResultOther: RecyclerView =
                    dialogView.findViewById(R.id.rcv_measure_result_other)
                // The list is hidden but still gets a layout manager and an adapter. The
                // dictionary callback fills it, and the submit handler reads its selection.
                rcvMeasureResultOther.visibility = View.GONE //是否显示其它
                //设置layoutManager
                val manager = FlexboxLayoutManager(this@BloodLipidsActivity)
                // Lays the cause entries out as a grid of four columns.
                rcvMeasureResultOther.layoutManager = GridLayoutManager(this@BloodLipidsActivity, 4)
                // A new adapter is created on every show and replaces the field. It must be
                // assigned before the dictionary request below, because
                // dictionaryValueByCodeSuccess fills whatever adapter the field holds at that
                // time.
                adapter = CommonSelectAdapter(this@BloodLipidsActivity)
                rcvMeasureResultOther.adapter = adapter
                dialogView.findViewById<AppCompatTextView>(R.id.tv_measure_title)
                    .text = "填写血脂$statusStr" + "备注"
                //关闭
                dialogView.findViewById<AppCompatImageView>(R.id.iv_dialog_close)
                    .setOnClickListener {
                        dialogView.dismiss()
                    }
                //提交所选诱因及描述
                dialogView.findViewById<AppCompatButton>(R.id.btn_result_submit)
                    .setOnClickListener {
                        // These two buffers are built in parallel: one holds the dictionary values
                        // sent as ids, the other holds the matching names.
                        val checkIdBF = StringBuffer()
                        val checkContentBF = StringBuffer()
                        if (adapter!!.getSelectSet().size > 0) {
                            // The first component of each selected entry is used as an index into
                            // responseMeasureState, and each part is followed by "，". For example,
                            // selecting indices 0 and 2 with values v0 and v2 gives "v0，v2，".
                            for ((key) in adapter!!.getSelectSet()) {
                                checkIdBF.append(responseMeasureState!![key].value).append("，")
                                checkContentBF.append(responseMeasureState!![key].name)
                                    .append("，")
                            }
                        }
                        // A non-empty buffer means at least one cause was chosen. substring
                        // removes the single trailing separator, so "v0，v2，" becomes "v0，v2".
                        if (checkIdBF.length > 0) {
                            bloodLipidsPresenter!!.measureBfsEditResults(
                                RequestMeasureBfsEditResults(
                                    responseMeasureBfs!!.measureBfResultsVO!!.id.toInt(),
                                    dialogView.findViewById<AppCompatEditText>(R.id.describe_text_et).text.toString(),
                                    checkIdBF.toString().substring(0, checkIdBF.length - 1),
                                    checkContentBF.toString().substring(0, checkContentBF.length - 1)
                                )
                            )
                            // The dialog closes right after the request is handed to the
                            // presenter, without waiting for measureBfsEditResultsSuccess.
                            dialogView.dismiss()
                        } else {
                            // Nothing is sent when no cause is selected; the dialog stays open and
                            // shows this prompt.
                            toast("请选择诱因！")
                        }
                    }
                // Runs inside the show listener after the handlers are wired, so the cause
                // dictionary is fetched again each time the dialog appears.
                bloodLipidsPresenter!!.dictionaryValueByCode("bfs_result_inducement")
            }
            .show()
    }

    /**
     * The adapter of the most recently shown dialog. Both the dictionary callback and the submit
     * handler dereference it with !!.
     */
    private var adapter: CommonSelectAdapter? = null
    /**
     * The most recent dictionary response. The submit handler indexes it with the selected keys,
     * so its order must match the adapter's positions.
     */
    private var responseMeasureState: ResponseMeasureState? = null
    /**
     * Copies the names in dictionary order, so adapter position i matches responseMeasureState[i].
     * A null response gives an empty list.
     */
    override fun dictionaryValueByCodeSuccess(data: ResponseMeasureState) {
        responseMeasureState = data
        val tabList: MutableList<Any> = ArrayList()
        for (i in 0 until (responseMeasureState?.size ?: 0)) {
            tabList.add(responseMeasureState!![i].name)
        }
        adapter!!.setData(tabList)
        // After loading, index 0 is passed to setSelect.
        adapter!!.setSelect(0)
    }

    override fun measureBfsEditResultsSuccess(
        position: Int,
        requestMeasureBfsEditResults: RequestMeasureBfsEditResults
    ) {

    }
}
