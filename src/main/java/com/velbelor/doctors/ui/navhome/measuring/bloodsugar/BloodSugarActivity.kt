/*
 * Shows one blood-sugar result that start passes as a Serializable extra. initView reads it, picks
 * a status label and colour from the result code, fills the type, value, unit, time, goal and
 * advice views, and wires three buttons. Retest opens the first step of sugar entry, and more
 * history posts a MainActivityEvent. Contacting a doctor requests storage and audio permissions
 * and hands the outcome to BloodSugarPermissionCallback.
 */
package com.velbelor.doctors.ui.navhome.measuring.bloodsugar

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
import com.velbelor.doctors.http.rxhttp.response.ResponseMeasureBgs
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.mvp.BloodSugarPresenter
import com.velbelor.doctors.ui.navhome.measuring.bloodsugar.stepprocess.StepOneBloodSugarActivity
import com.velbelor.doctors.widget.eventbus.EventBusUtil

/**
 * 血糖测量结果：状态、数值、控制目标和建议；可重新测量、查看更多记录或咨询医生。
 */
class BloodSugarActivity : AppMvpActivity<BloodSugarPresenter>() {

    var responseMeasureBgs: ResponseMeasureBgs? = null

    companion object {
        val ITEM = "ResponseMeasureBgs"

        fun start(context: Context, data: ResponseMeasureBgs) {
            val intent = Intent(context, BloodSugarActivity::class.java)
            intent.putExtra(ITEM, data)
            // No NEW_TASK flag is added, so the context passed in must be an Activity.
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blood_sugar
    }

    override fun initView() {
        // The non-null assertion on the next line crashes if the activity was opened without this
        // extra.
        responseMeasureBgs = intent.getSerializableExtra(ITEM) as ResponseMeasureBgs?
        val data = responseMeasureBgs!!
        val status = findViewById<AppCompatTextView>(R.id.tv_measure_status)
        // 1 正常、2 异常、3 告警，数值与状态同色
        val color = when (data.measureBgResultsVO.measuredResult) {
            1 -> { status.text = "正常"; "#000000" }
            2 -> { status.text = "异常"; "#F4A500" }
            3 -> { status.text = "告警"; "#FF5454" }
            else -> "#000000"
        }
        // For an unknown code, e.g. 4, the status keeps the layout's text and both it and the
        // value are drawn in black.
        status.setTextColor(Color.parseColor(color))
        findViewById<AppCompatTextView>(R.id.tv_measured_type).text = data.measuredType
        // The value is shown through toString without formatting. Its unit goes in a separate
        // view.
        findViewById<AppCompatTextView>(R.id.tv_measured_value).text = data.measuredValue.toString()
        findViewById<AppCompatTextView>(R.id.tv_measured_value).setTextColor(Color.parseColor(color))
        findViewById<AppCompatTextView>(R.id.tv_measured_unit).text = data.measuredUnit
        findViewById<AppCompatTextView>(R.id.tv_measured_at).text = data.measuredAt
        findViewById<AppCompatTextView>(R.id.tv_scope).text = data.measureBgResultsVO.goal
        findViewById<AppCompatTextView>(R.id.tv_notification1).text = data.measureBgResultsVO.notification1
        findViewById<AppCompatTextView>(R.id.tv_description2).text = data.measureBgResultsVO.notification2

        findViewById<AppCompatButton>(R.id.btn_retest_measure).setOnClickListener {
            startActivity(StepOneBloodSugarActivity::class.java)
            finish()
        }
        findViewById<AppCompatButton>(R.id.btn_more_measure_history).setOnClickListener {
            // Posts 1, where the blood-pressure result screen posts 0.
            EventBusUtil.post(MainActivityEvent(1))
            finish()
        }
        findViewById<AppCompatTextView>(R.id.btn_connect_doctor).setOnClickListener {
            // The grant and denial handling lives in BloodSugarPermissionCallback, which receives
            // this activity. This click does not finish the screen itself.
            XXPermissions.with(context).permission(Permission.MANAGE_EXTERNAL_STORAGE).permission(Permission.RECORD_AUDIO)
                .request(BloodSugarPermissionCallback(this))
        }
    }

    override fun initData() {
    }
}
