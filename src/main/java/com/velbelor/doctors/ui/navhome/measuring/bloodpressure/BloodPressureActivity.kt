/*
 * Shows one blood-pressure result that start passes as a Serializable extra. initView reads it,
 * picks a status label and colour from the result code, fills the reading, time, goal and advice
 * views, and wires three buttons. Retest opens the entry screen, and more history posts a
 * MainActivityEvent. Contacting a doctor first requests storage and audio permissions, then opens
 * DoctorQActivity with a text summary of the reading. Each action finishes this screen except a
 * doctor contact without every permission granted.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodpressure

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.event.MainActivityEvent
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBps
import com.velbelor.doctors.other.PermissionCallback
import com.velbelor.doctors.ui.navhome.measuring.bloodpressure.mvp.BloodPressurePresenter
import com.velbelor.doctors.ui.navme.msg.DoctorQActivity
import com.velbelor.doctors.widget.eventbus.EventBusUtil

/**
 * 血压测量结果：状态、数值、控制目标和建议；可重新测量、查看更多记录或咨询医生。
 */
class BloodPressureActivity : AppMvpActivity<BloodPressurePresenter>() {

    var responseMeasureBps: ResponseMeasureBps? = null

    companion object {
        val ITEM = "ResponseMeasureBps"

        fun start(context: Context, data: ResponseMeasureBps) {
            val intent = Intent(context, BloodPressureActivity::class.java)
            intent.putExtra(ITEM, data)
            // No NEW_TASK flag is added, so the context passed in must be an Activity.
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_pressure
    }

    override fun initView() {
        // The non-null assertion on the next line crashes if the activity was opened without this
        // extra.
        responseMeasureBps = intent.getSerializableExtra(ITEM) as ResponseMeasureBps?
        val data = responseMeasureBps!!
        val status = findViewById<AppCompatTextView>(R.id.tv_measure_status)
        // 1 正常、2 异常、3 告警，数值与状态同色
        val color = when (data.measureBpResultsVO.measuredResult) {
            1 -> { status.text = "正常"; "#000000" }
            2 -> { status.text = "异常"; "#F4A500" }
            3 -> { status.text = "告警"; "#FF5454" }
            else -> "#000000"
        }
        // For an unknown code, e.g. 4, the status keeps the layout's text and both it and the
        // reading are drawn in black.
        status.setTextColor(Color.parseColor(color))
        findViewById<AppCompatTextView>(R.id.tv_sbp_dbp).text = "${data.sbp}/${data.dbp}"
        findViewById<AppCompatTextView>(R.id.tv_sbp_dbp).setTextColor(Color.parseColor(color))
        findViewById<AppCompatTextView>(R.id.tv_pulse).text = data.pulse.toString()
        findViewById<AppCompatTextView>(R.id.tv_measured_at).text = data.measuredAt
        findViewById<AppCompatTextView>(R.id.tv_scope).text = data.measureBpResultsVO.goal
        findViewById<AppCompatTextView>(R.id.tv_notification1).text = data.measureBpResultsVO.notification1
        findViewById<AppCompatTextView>(R.id.tv_description2).text = data.measureBpResultsVO.notification2

        findViewById<AppCompatButton>(R.id.btn_retest_measure).setOnClickListener {
            startActivity(ImportBloodPressureActivity::class.java)
            finish()
        }
        findViewById<AppCompatButton>(R.id.btn_more_measure_history).setOnClickListener {
            // Posts 0, where the blood-sugar result screen posts 1.
            EventBusUtil.post(MainActivityEvent(0))
            finish()
        }
        findViewById<AppCompatTextView>(R.id.btn_connect_doctor).setOnClickListener {
            // Both permissions are needed. With a partial grant, all is false and nothing happens,
            // and a refusal shows the toast from PermissionCallback.
            XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE).permission(Permission.RECORD_AUDIO).request(object : PermissionCallback() {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        // For sbp 120, dbp 80 and pulse 72, the message reads
                        // 收缩压120mmHg，舒张压80mmHg，脉搏72次/分, after the measurement time.
                        DoctorQActivity.start(context, "测量类型：血压，测量时间:${data.measuredAt}，测量结果:收缩压${data.sbp}mmHg，舒张压${data.dbp}mmHg，脉搏${data.pulse}次/分。")
                        finish()
                    }
                }
            })
        }
    }

    override fun initData() {
    }
}
