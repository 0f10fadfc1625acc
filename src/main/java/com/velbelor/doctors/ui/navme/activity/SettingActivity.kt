/*
 * Runs the settings screen. It offers a version check, account settings, pages for the user
 * agreement, privacy policy and app info, and logout. The version and logout taps only ask
 * SettingPresenter to act. The screen reacts when the presenter calls back checkAppSuccess or
 * userLogoutSuccess. Logout asks for confirmation first, and on success the stored session is
 * cleared and the user is sent back to login.
 */
package com.velbelor.doctors.ui.navme.activity

import androidx.core.content.ContextCompat
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.CheckApp
import com.velbelor.doctors.http.rxhttp.response.ResponseCheckApp
import com.velbelor.doctors.manager.ActivityManager
import com.velbelor.doctors.other.AppConfig
import com.velbelor.doctors.other.Constants
import com.velbelor.doctors.ui.activity.BrowserActivity
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.dialog.UpdateDialog
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.ui.navme.mvp.SettingPresenter
import com.velbelor.doctors.ui.navme.mvp.SettingView
import com.velbelor.doctors.utils.SharedPre
import com.growingio.android.sdk.collection.GrowingIO
import kotlinx.android.synthetic.main.activity_setting.*

@CreatePresenter(presenter = [SettingPresenter::class])
class SettingActivity : AppMvpActivity<SettingPresenter>(), SettingView {
    @PresenterVariable
    var settingPresenter: SettingPresenter? =null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        // The label shows the installed version name, the same value the update check compares
        // against.
        sb_version_name.setLeftText("版本号 " + AppConfig.getVersionName())
        // The reply arrives in checkAppSuccess, which decides between the update dialog and the
        // up-to-date notice.
        sb_version_name.setOnClickListener {
            // 检查App版本
            settingPresenter?.checkApp(CheckApp(1))
        }
        sb_account_password.setOnClickListener { startActivity(AccountPasswordMActivity::class.java) }
        // Agreement, about and privacy pages all open in BrowserActivity with a fixed URL from
        // Constants and a fixed title.
        sb_user_protocol.setOnClickListener {
            // 用户使用协议
            BrowserActivity.start(this,Constants.HDTx_patient_user_protocol,"用户使用协议",false)
        }
        sb_about_app.setOnClickListener {
            BrowserActivity.start(this,Constants.HDTx_patient_about_app,"关于APP",false)
        }
        sb_user_protocol_01.setOnClickListener {
            // 隐私保护政策
            BrowserActivity.start(this,Constants.HDTx_patient_privacy_policy,"隐私保护政策",false)
        }
        // Logout needs a second tap in a dialog. Cancel does nothing, so the session is untouched.
        sb_exit_app.setOnClickListener {
            // 确认退出App
            MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确认退出 患者端 App？")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this,R.color.tv_sumbit_color))
                .setTextColor(R.id.tv_ui_cancel,ContextCompat.getColor(this,R.color.tv_cancel_color))
                .setListener(object : MessageDialog.OnListener{
                    override fun onConfirm(dialog: BaseDialog) {
                        // Only asks the presenter to log out. Local data is cleared later in
                        // userLogoutSuccess, once the request succeeds.
                        settingPresenter!!.userLogout()
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }

                })
                .show()
        }
    }

    override fun initData() {}

    // 退出登录成功
    override fun userLogoutSuccess() {
        // The session keys are reset: token, userId and cell to empty, and userInfoId and doctorId
        // to "0".
        SharedPre.set("token", "")
        SharedPre.set("userInfoId", "0")
        SharedPre.set("doctorId", "0")
        SharedPre.set("userId", "")
        SharedPre.set("cell", "")
        // The analytics user id is dropped as well, so later events are not tied to the logged-out
        // user.
        GrowingIO.getInstance().clearUserId()
        // The login screen is started before finishAllActivities is called with LoginActivity's
        // class, so the app still has a screen to show.
        startActivity(LoginActivity::class.java)
        ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
    }

    // 检查App版本成功
    override fun checkAppSuccess(data: ResponseCheckApp) {
        // An update is offered only when the server's versionCode is strictly greater. An equal
        // code counts as current, so 5 against 5 shows the up-to-date dialog.
        if (AppConfig.getVersionCode() < data.versionCode ) {
            UpdateDialog.Builder(this)
                .setVersionName(data.version)
                .setForceUpdate(data.isForce )
                .setUpdateLog(data.message)
                .setDownloadUrl(data.url)
                .show()
        } else {
            // This notice cannot be dismissed by tapping outside, and both buttons just close it.
            MessageDialog.Builder(getActivity())
                .setMessage("当前 App 版本 已经是最新版本！")
                .setCancelable(false)
                // 确定按钮文本
                .setConfirm("确认")
                .setCancel("取消")
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(getContext(), R.color.tv_sumbit_color))
                .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(getContext(), R.color.tv_cancel_color))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        dialog.dismiss()
                    }
                })
                .show()
        }
    }



}
