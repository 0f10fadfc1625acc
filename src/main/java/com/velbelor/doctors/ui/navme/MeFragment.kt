/*
 * Builds the user's "me" tab. initView ties each row to the screen it opens. initData hides the
 * device and doctor rows according to integer flags read from SharedPre. On every resume the
 * fragment asks the presenter for page data, which comes back through getMyPageData to fill the
 * unread badge, avatar, name, registration days and doctor name. Every view lookup uses
 * requireView(), so each of these methods must run only while the fragment's view exists.
 */
package com.velbelor.doctors.ui.navme

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.layout.SettingBar
import com.velbelor.component_base.widget.view.SmartTextView
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.app.TitleBarMvpFragment
import com.velbelor.doctors.http.glide.GlideApp
import com.velbelor.doctors.http.rxhttp.response.navuser.ResponseUserIndex
import com.velbelor.doctors.ui.navhome.case_h.CaseHisActivity
import com.velbelor.doctors.ui.navhome.push_remind.drugremind.RemindDrugActivity
import com.velbelor.doctors.ui.navhome.push_remind.monitormind.MonitorMindActivity
import com.velbelor.doctors.ui.navme.activity.AllUserInfoActivity
import com.velbelor.doctors.ui.navme.activity.PatientEvaluationReportActivity
import com.velbelor.doctors.ui.navme.activity.QuestionBackActivity
import com.velbelor.doctors.ui.navme.activity.SettingActivity
import com.velbelor.doctors.ui.navme.activity.UserDoctorsActivity
import com.velbelor.doctors.ui.navme.activity.UserMessageActivity
import com.velbelor.doctors.ui.navme.activity.devices.UserDeviceActivity
import com.velbelor.doctors.ui.navme.mvp.UserHomePresenter
import com.velbelor.doctors.ui.navme.mvp.UserHomeView
import com.velbelor.doctors.utils.SharedPre

@CreatePresenter(presenter = [UserHomePresenter::class])
class MeFragment : TitleBarMvpFragment<AppMvpActivity<*>, UserHomePresenter>(), UserHomeView {
    /**
     * Returns the opposite of the base class setting for this tab.
     */
    override fun isStatusBarEnabled() = !super.isStatusBarEnabled()

    @PresenterVariable
    private var casePresenter: UserHomePresenter? = null

    companion object {
        /**
         * Attaches an empty Bundle, so arguments is never null for instances made here.
         */
        fun newInstance(): MeFragment {
            val args = Bundle()
            val fragment = MeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Starts at 1 (device row shown) and is replaced by the stored flag in initData.
     */
    private var isOpenBluetooth = 1

    override fun getLayoutId(): Int {
        return R.layout.nav_new_me_fragment
    }

    override fun initView() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_userinfo_edit).setOnClickListener { startActivity(AllUserInfoActivity::class.java) }
        requireView().findViewById<ConstraintLayout>(R.id.ctl_msg_count).setOnClickListener { startActivity(UserMessageActivity::class.java) }
        requireView().findViewById<AppCompatTextView>(R.id.tv_p_case_h).setOnClickListener { startActivity(CaseHisActivity::class.java) }
        // Unlike the other rows, this one opens through the activity's own start helper with a
        // false argument instead of a class-based startActivity.
        requireView().findViewById<SettingBar>(R.id.sb_patient_evaluation_report).setOnClickListener { PatientEvaluationReportActivity.start(requireContext(), false) }
        requireView().findViewById<LinearLayout>(R.id.ll_click_remind_drug).setOnClickListener { startActivity(RemindDrugActivity::class.java) }
        requireView().findViewById<LinearLayout>(R.id.ll_click_remind_monitor).setOnClickListener { startActivity(MonitorMindActivity::class.java) }
        // 用户医生
        requireView().findViewById<SettingBar>(R.id.sb_user_doctors).setOnClickListener { startActivity(UserDoctorsActivity::class.java) }
        // 设置
        requireView().findViewById<SettingBar>(R.id.sb_user_setting).setOnClickListener { startActivity(SettingActivity::class.java) }
        // 设备
        requireView().findViewById<SettingBar>(R.id.sb_user_device).setOnClickListener { startActivity(UserDeviceActivity::class.java) }
        // 问题反馈
        requireView().findViewById<SettingBar>(R.id.sb_patient_q_back).setOnClickListener { startActivity(QuestionBackActivity::class.java) }
    }

    override fun initData() {
        // Only the value 1 keeps the device row. Any other stored value hides it, and nothing here
        // makes the row visible again once hidden.
        isOpenBluetooth = SharedPre.getInt("isOpenBluetooth")
        if (isOpenBluetooth != 1) requireView().findViewById<SettingBar>(R.id.sb_user_device).visibility = View.GONE
        val isOpenConsult = SharedPre.getInt("isOpenConsult")
        // Unlike the device row, the doctor row is set in both directions: 1 shows it, anything
        // else hides it.
        requireView().findViewById<SettingBar>(R.id.sb_user_doctors).visibility = if (isOpenConsult == 1) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so the badge and profile are redrawn each time the user
        // returns from a screen opened here.
        casePresenter!!.getMyPageData()
    }

    override fun getMyPageData(data: ResponseUserIndex) {
        // A count such as 3 shows the badge with text "3". Zero or a negative count hides the
        // badge.
        if (data.msgCount > 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_msg_count).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_msg_count).text = data.msgCount.toString()
        } else requireView().findViewById<AppCompatTextView>(R.id.tv_msg_count).visibility = View.GONE
        // MultiTransformation applies CenterCrop first, so the photo fills the view, then
        // CircleCrop clips that square result to a circle.
        GlideApp.with(requireContext())
            .load(data.userPhoto)
            .transform(MultiTransformation(CenterCrop(), CircleCrop()))
            .into(requireView().findViewById<ImageView>(R.id.iv_user_data_avatar))
        requireView().findViewById<SmartTextView>(R.id.tv_user_name).text = data.userName
        requireView().findViewById<AppCompatTextView>(R.id.tv_join_app_days).text = data.registerDay
        // 医生名称
        requireView().findViewById<SettingBar>(R.id.sb_user_doctors).setRightText(data.doctorName)
    }
}
