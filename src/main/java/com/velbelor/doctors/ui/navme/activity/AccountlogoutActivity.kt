/*
 * Account deletion screen. A button opens a confirmation dialog, and confirming sends a
 * cancellation request through the presenter. On the success callback, the stored token,
 * userInfoId and userId are overwritten, the login screen is started, and ActivityManager is asked
 * to finish activities with LoginActivity's class passed in.
 */
package com.velbelor.doctors.ui.navme.activity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.velbelor.component_base.base.BaseDialog
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.navuser.RequestUserCancel
import com.velbelor.doctors.manager.ActivityManager
import com.velbelor.doctors.ui.dialog.MessageDialog
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.ui.navme.mvp.AccountlogoutPresenter
import com.velbelor.doctors.ui.navme.mvp.AccountlogoutView
import com.velbelor.doctors.utils.SharedPre

@CreatePresenter(presenter = [AccountlogoutPresenter::class])
class AccountlogoutActivity : AppMvpActivity<AccountlogoutPresenter>(), AccountlogoutView {

    @PresenterVariable
    var accountlogoutPresenter: AccountlogoutPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_account_logout
    }

    override fun initView() {
        findViewById<AppCompatButton>(R.id.btn_account_logout).setOnClickListener {
            // A new dialog is built on each click, and the cancel listener does nothing, so only
            // onConfirm leads to a request.
            val dialog = MessageDialog.Builder(getActivity())
                .setTitle("确认注销账户么？")
                .setMessage("注销申请提交后，您的账户将无法使用，请慎重选择。")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setTextColor(R.id.tv_ui_confirm, ContextCompat.getColor(this, R.color.tv_sumbit_color)) // 设置确认按钮文本颜色
                .setTextColor(
                    R.id.tv_ui_cancel,
                    ContextCompat.getColor(this, R.color.tv_cancel_color)
                ) // 设置取消按钮文本颜色
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // All eight constructor arguments are constants; nothing typed on this
                        // screen or read from stored session values goes into the request.
                        accountlogoutPresenter!!.userCancel(RequestUserCancel("", "", "", "", "", "", 0, 0))
                    }

                    override fun onCancel(dialog: BaseDialog) {}
                })
                .show()
        }
    }

    override fun initData() {}


    /**
     * 用户注销成功
     */
    override fun userCancelSuccess() {
        // The three session keys are overwritten before navigation; ChangePasswordActivity's
        // userResetPwdSuccess clears the same keys.
        SharedPre.set("token", "")
        SharedPre.set("userInfoId", "")
        SharedPre.set("userId", "")
        // LoginActivity is started before finishAllActivities is called with LoginActivity's
        // class.
        startActivity(LoginActivity::class.java)
        ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
    }
}
