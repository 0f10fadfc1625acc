/*
 * Password reset screen with phone, verification-code and new-password fields. The phone field is
 * prefilled from the stored "cell" value, then from the PHONE extra if one is present. Tapping the
 * countdown view asks the presenter to send a code, and sendVerifyCodeSuccess starts the
 * countdown. The title bar's right button checks the inputs, hashes the new password with Md5Util
 * and submits phone, hash and code. userResetPwdSuccess clears the session keys and returns to
 * login.
 */
package com.velbelor.doctors.ui.navme.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.velbelor.component_base.mvp.CreatePresenter
import com.velbelor.component_base.mvp.PresenterVariable
import com.velbelor.component_base.widget.view.ClearEditText
import com.velbelor.component_base.widget.view.CountdownView
import com.velbelor.component_base.widget.view.PasswordEditText
import com.velbelor.doctors.R
import com.velbelor.doctors.app.AppMvpActivity
import com.velbelor.doctors.http.rxhttp.request.login.RequestUserResetPwd
import com.velbelor.doctors.manager.ActivityManager
import com.velbelor.doctors.ui.login.LoginActivity
import com.velbelor.doctors.ui.navme.mvp.ChangePasswordPresenter
import com.velbelor.doctors.ui.navme.mvp.ChangePasswordView
import com.velbelor.doctors.utils.Md5Util
import com.velbelor.doctors.utils.SharedPre

@CreatePresenter(presenter = [ChangePasswordPresenter::class])
class ChangePasswordActivity : AppMvpActivity<ChangePasswordPresenter>(), ChangePasswordView {

    companion object {
        /**
         * Intent extra key written by start and read back in initView.
         */
        val PHONE = "phone"

        /**
         * Entry point that passes a phone number; AccountPasswordMActivity opens this screen
         * without the extra, so there only the stored "cell" value fills the field.
         */
        fun start(context: Context, phone: String) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }
    }

    @PresenterVariable
    private var changePasswordPresenter: ChangePasswordPresenter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_change_password
    }

    override fun initView() {
        // The only check is that the phone field is non-empty; its format is passed to the
        // presenter unchecked.
        findViewById<CountdownView>(R.id.mCountdownView).setOnClickListener {
            if (TextUtils.isEmpty(
                    findViewById<ClearEditText>(R.id.et_reset_password_phone).text.toString()
                )
            ) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            changePasswordPresenter!!.sendVerifyCode(findViewById<ClearEditText>(R.id.et_reset_password_phone).text.toString())
        }

        // Order matters: the stored cell is written first and the intent extra second, so with
        // cell "A" and extra "B" the field ends up showing "B".
        if (SharedPre.getString("cell") != ""){
            findViewById<ClearEditText>(R.id.et_reset_password_phone).setText(SharedPre.getString("cell"))
        }
        val phone = intent.getStringExtra(PHONE)
        if (!TextUtils.isEmpty(phone)) {
            findViewById<ClearEditText>(R.id.et_reset_password_phone).setText(phone)
        }

    }

    /**
     * Submit validates the new password first, then the code, and stops at the first empty one;
     * the phone field is not rechecked here.
     */
    override fun onRightClick(titleBar: View) {
        super.onRightClick(titleBar)
        if (TextUtils.isEmpty(findViewById<PasswordEditText>(R.id.et_reset_new_password_phone).text.toString())) {
            toast("请输入新密码")
            return
        }
        if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_reset_vcode_phone).text.toString())) {
            toast("请输入验证码")
            return
        }
        val cell = findViewById<ClearEditText>(R.id.et_reset_password_phone).text.toString()
        // Only the MD5 hash of the new password goes into the request; the plain text stays in the
        // view.
        val pwd = Md5Util.getMd5(findViewById<PasswordEditText>(R.id.et_reset_new_password_phone).text.toString())
        val verCode = findViewById<ClearEditText>(R.id.et_reset_vcode_phone).text.toString()
        changePasswordPresenter!!.userResetPwd(RequestUserResetPwd(cell,pwd,verCode))
    }

    override fun initData() {}


    /**
     * 密码重置成功返回到登录页面重新登录
     */
    override fun userResetPwdSuccess() {
        // Clears the same three session keys as the account-logout flow before sending the user to
        // login.
        SharedPre.set("token", "")
        SharedPre.set("userInfoId", "")
        SharedPre.set("userId", "")
        toast("密码修改成功")
        startActivity(LoginActivity::class.java)
        ActivityManager.getInstance().finishAllActivities(LoginActivity::class.java)
    }

    /**
     * 发送验证码成功
     */
    override fun sendVerifyCodeSuccess(data: String) {
        toast(data)
        // The countdown starts in this success callback, not on click, so a failed send does not
        // start it.
        findViewById<CountdownView>(R.id.mCountdownView).start() //开始倒计时
    }


}
