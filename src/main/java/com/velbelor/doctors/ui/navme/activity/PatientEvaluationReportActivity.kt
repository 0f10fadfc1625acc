/*
 * Shows a patient's risk evaluation report and lets the user refresh it. On setup the activity
 * reads a boolean extra to choose which of two bottom bars is visible. It then asks the presenter
 * for the risk levels and calls riskAdd. The presenter answers through getRiskLevelsSuccess or
 * refreshRiskLevelsSuccess, which pick one of two top blocks by whether riskPercent is non-empty
 * and fill it with getNewRiskLevelsView or getRiskLevelsView. A non-empty alert message in the
 * data can also open a bottom dialog, and start builds the launching Intent with the flag stored
 * under ISBOTTOMUSE.
 */
package com.velbelor.doctors.ui.navme.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.progressbar.BGAProgressBar

import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.view.SmartTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseGetRiskLevels
import com.velbelor.doctors.ui.MainActivity
import com.velbelor.doctors.ui.navme.adapter.IllnessNameAdapter
import com.velbelor.doctors.ui.navme.mvp.PatientEvaluationReportPresenter
import com.velbelor.doctors.ui.navme.mvp.PatientEvaluationReportView
import com.velbelor.doctors.utils.CommonUtils

@CreatePresenter(presenter = [PatientEvaluationReportPresenter::class])
class PatientEvaluationReportActivity : AppMvpActivity<PatientEvaluationReportPresenter?>(), PatientEvaluationReportView {
   /**
    * Every use goes through ?., so while this stays null the load, riskAdd and refresh calls are
    * silently skipped.
    */
   @PresenterVariable
    private var patientEvaluationReportPresenter: PatientEvaluationReportPresenter? = null

    /**
     * 控制是否显示提交按钮
     */
    var isBottomUse : Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.activity_patient_evaluation_report_new
    }

    /**
     * Wires the two bottom buttons; which one the user can reach is decided later in initData,
     * which hides the bar that holds the other.
     */
    override fun initView() {
        findViewById<AppCompatButton>(R.id.btn_use_main).setOnClickListener(View.OnClickListener {
            startActivity(MainActivity::class.java)
        })
        // 刷新风险评分
        findViewById<AppCompatButton>(R.id.btn_refreshRiskLevels).setOnClickListener(View.OnClickListener {
            // The result of this call arrives in refreshRiskLevelsSuccess rather than
            // getRiskLevelsSuccess, so the refresh path follows its own rules for the alert
            // dialog.
            patientEvaluationReportPresenter?.refreshRiskLevels()
        })
    }

    override fun initData() {
        // Reads the flag that start stored under ISBOTTOMUSE. False shows the refresh bar and
        // hides the submit bar; true does the reverse and also clears the title bar's left icon.
        isBottomUse = getBoolean(ISBOTTOMUSE)
        if(isBottomUse) {
            findViewById<LinearLayout>(R.id.ll_bottom_sumbit).visibility = View.VISIBLE
            titleBar?.setLeftIcon(null)
            findViewById<LinearLayout>(R.id.ll_bottom_refreshRiskLevels).visibility = View.GONE
        }else {
            findViewById<LinearLayout>(R.id.ll_bottom_sumbit).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom_refreshRiskLevels).visibility = View.VISIBLE
        }
        // The bars are toggled before these requests go out, so the layout is already settled when
        // the load answers through getRiskLevelsSuccess.
        patientEvaluationReportPresenter?.getRiskLevels()
        patientEvaluationReportPresenter?.riskAdd()

    }

    override fun getRiskLevelsSuccess(data: ResponseGetRiskLevels) {
        // A non-empty riskPercent selects the new top block with its percentage bar, while null or
        // "" falls back to the older block; exactly one of the two is left visible.
        if (data.riskPercent != null && data.riskPercent != "") {
            findViewById<View>(R.id.ic_report_top).visibility = View.GONE
            findViewById<View>(R.id.ic_report_new_top).visibility = View.VISIBLE
            getNewRiskLevelsView(data)
                    // On the initial load the alert dialog appears only in the percentage layout,
                    // and only when riskAlertMsg is non-empty.
                    if(data.riskAlertMsg != null && data.riskAlertMsg != ""){
                       common_Dialog(data.riskAlertMsg)
                    }
        } else {
            findViewById<View>(R.id.ic_report_top).visibility = View.VISIBLE
            findViewById<View>(R.id.ic_report_new_top).visibility = View.GONE
            getRiskLevelsView(data)
        }

    }

    override fun refreshRiskLevelsSuccess(data: ResponseGetRiskLevels) {
        // The layout choice matches the initial load, but in this method the alert dialog is shown
        // only in the older layout branch.
        if (data.riskPercent != null && data.riskPercent != "") {
            findViewById<View>(R.id.ic_report_top).visibility = View.GONE
            findViewById<View>(R.id.ic_report_new_top).visibility = View.VISIBLE
            getNewRiskLevelsView(data)
        } else {
            findViewById<View>(R.id.ic_report_top).visibility = View.VISIBLE
            findViewById<View>(R.id.ic_report_new_top).visibility = View.GONE
            getRiskLevelsView(data)
            if(data.riskAlertMsg != null && data.riskAlertMsg != ""){
                common_Dialog(data.riskAlertMsg)
            }
        }

    }

    /**
     * Fills the older report block. An ascvdLevel from 1 to 4 maps to one of four fixed labels,
     * and any other value leaves the label text as it was.
     */
    fun getRiskLevelsView(data: ResponseGetRiskLevels) {
        if (data.ascvdLevel == 1) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel).text = "极高危"
        } else if (data.ascvdLevel == 2) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel).text = "高危"
        } else if (data.ascvdLevel == 3) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel).text = "中危"
        } else if (data.ascvdLevel == 4) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel).text = "低危"
        }
        // An empty name string leaves the grid untouched. Otherwise the split names go into a
        // three-column grid through a new adapter on every call, so a refresh replaces the old
        // list instead of appending to it.
        if (data.dictionaryIllnessName != "") {
            val cerara = CommonUtils.getSpiltStr(data.dictionaryIllnessName)
            findViewById<RecyclerView>(R.id.rcv_illnessname).layoutManager = GridLayoutManager(context, 3)
            val mIllnessNameAdapter = IllnessNameAdapter(context)
            findViewById<RecyclerView>(R.id.rcv_illnessname).adapter = mIllnessNameAdapter
            mIllnessNameAdapter.setData(listOf(*cerara))
        }
        // The four suggestion views use the same ids as in getNewRiskLevelsView, so whichever fill
        // method runs last sets their text.
        findViewById<AppCompatTextView>(R.id.tv_ascvdResult).text = data.ascvdResult
        findViewById<SmartTextView>(R.id.tv_measureSuggest).text = data.measureSuggest
        findViewById<SmartTextView>(R.id.tv_drugSuggest).text = data.drugSuggest
        findViewById<SmartTextView>(R.id.tv_exerciseSuggest).text = data.exerciseSuggest
        findViewById<SmartTextView>(R.id.tv_foodSuggest).text = data.foodSuggest
    }

    /**
     * Fills the percentage block. It is only called after riskPercent has been checked as
     * non-empty, and both the "%" text and the numeric parse below depend on that.
     */
    fun getNewRiskLevelsView(data: ResponseGetRiskLevels) {
        if (data.ascvdLevel == 1) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel_new).text = "极高危"
        } else if (data.ascvdLevel == 2) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel_new).text = "高危"
        } else if (data.ascvdLevel == 3) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel_new).text = "中危"
        } else if (data.ascvdLevel == 4) {
            findViewById<AppCompatTextView>(R.id.tv_ascvdLevel_new).text = "低危"
        }
        // For example, "35" or "35.5" shows that text with "%" and sets the bar's progress to 35.
        findViewById<AppCompatTextView>(R.id.tv_riskPercent_new).text = data.riskPercent + "%"
        findViewById<BGAProgressBar>(R.id.bga_riskPercent_bar).progress = data.riskPercent.toDouble().toInt()
        if (data.dictionaryIllnessName != "") {
            val cerara = CommonUtils.getSpiltStr(data.dictionaryIllnessName)
            findViewById<RecyclerView>(R.id.rcv_illnessname_new).layoutManager = GridLayoutManager(context, 3)
            val mIllnessNameAdapter = IllnessNameAdapter(context)
            findViewById<RecyclerView>(R.id.rcv_illnessname_new).adapter = mIllnessNameAdapter
            mIllnessNameAdapter.setData(listOf(*cerara))
        }
        findViewById<AppCompatTextView>(R.id.tv_ascvdResult_new).text = data.ascvdResult
        findViewById<SmartTextView>(R.id.tv_measureSuggest).text = data.measureSuggest
        findViewById<SmartTextView>(R.id.tv_drugSuggest).text = data.drugSuggest
        findViewById<SmartTextView>(R.id.tv_exerciseSuggest).text = data.exerciseSuggest
        findViewById<SmartTextView>(R.id.tv_foodSuggest).text = data.foodSuggest
    }

    /**
     * 自定义dialog框
     */
    private fun common_Dialog(srt: String) {
        // Builds a dialog anchored at the bottom with an empty title and srt as the body text. Its
        // one button only dismisses the dialog, and nothing is returned or awaited.
        BaseDialog.Builder<BaseDialog.Builder<*>>(activity)
                .setContentView(R.layout.common_custom_tips_dialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tvTitle, "")
                .setText(R.id.describe_text_et, srt)
                .setOnClickListener(R.id.btn_result_submit, BaseDialog.OnClickListener<TextView> { dialog, view ->
                    dialog.dismiss()
                })
                .show()
    }

    companion object {
        /**
         * This key is shared by start and initData, and both must use it for the flag to reach the
         * activity.
         */
        val ISBOTTOMUSE:String = "isBottomUse"

        /**
         * 打开评估报告页
         * @param context
         * @param isBottomUse 是否显示底部提交按钮
         */
        fun start(context: Context, isBottomUse: Boolean) {
            // Stores the flag under ISBOTTOMUSE and launches the activity. A caller passing true
            // gets the submit bar and no refresh button.
            val intent = Intent(context, PatientEvaluationReportActivity::class.java)
            intent.putExtra(ISBOTTOMUSE, isBottomUse)
            context.startActivity(intent)
        }
    }

}
