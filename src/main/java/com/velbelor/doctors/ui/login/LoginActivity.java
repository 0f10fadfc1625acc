/*
 * Drives the doctor app's sign-in screen, which offers two modes on one layout: phone plus
 * password, and phone plus SMS verification code. Clicks toggle which group of views is visible,
 * require the agreement checkbox before either submit, and hand requests to LoginPresenter. The
 * presenter reports back through the LoginView callbacks, and both success paths end in
 * loginSuccessToMain, which writes session values to SharedPre and picks the next screen from the
 * returned user. initView must run before initData and onClick, since it binds every view field
 * they use.
 */
package com.velbelor.doctors.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velbelor.component_base.mvp.CreatePresenter;
import com.velbelor.component_base.mvp.PresenterVariable;
import com.velbelor.component_base.widget.view.CountdownView;
import com.velbelor.doctors.R;
import com.velbelor.doctors.aop.DebugLog;
import com.velbelor.doctors.aop.SingleClick;
import com.velbelor.doctors.app.AppMvpActivity;
import com.velbelor.doctors.http.glide.GlideApp;
import com.velbelor.doctors.http.rxhttp.request.RequestCodeLogin;
import com.velbelor.doctors.http.rxhttp.request.RequestLogin;
import com.velbelor.doctors.http.rxhttp.response.LoginBean;
import com.velbelor.doctors.other.Constants;
import com.velbelor.doctors.ui.MainActivity;
import com.velbelor.doctors.ui.activity.BrowserActivity;
import com.velbelor.doctors.ui.navme.activity.LoginScanDoctorActivity;
import com.velbelor.doctors.ui.navme.activity.LoginUserInfoAddActivity;
import com.velbelor.doctors.utils.Md5Util;
import com.velbelor.doctors.utils.SharedPre;
import com.growingio.android.sdk.collection.GrowingIO;

/**
 *    desc   : 登录界面
 */
@CreatePresenter(presenter = {LoginPresenter.class})
public final class LoginActivity extends AppMvpActivity<LoginPresenter>
        implements TextView.OnEditorActionListener, LoginView{

    private ViewGroup mBodyLayout;
    private AppCompatButton mCommitView;
    private EditText mPasswordView;
    private EditText mPhoneView;
    // Container for the password input; it is shown in password mode and hidden in code mode,
    // always opposite to ll_codelogin_code.
    LinearLayout ll_password_login;
    private AppCompatTextView tv_password_login;
    private AppCompatTextView tv_code_password_login;
    LinearLayout ll_codelogin_code;
    private EditText et_codelogin_code;
    // Serves as the send-code button; clicking it requests a code, and its countdown only starts
    // once the presenter reports that the send succeeded.
    private CountdownView mCountdownView;
    AppCompatButton btn_code_login_commit;
    // This field has no assignment in this class; the annotation marks it for the presenter named
    // in CreatePresenter.
    @PresenterVariable
    private LoginPresenter mLoginPresenter;
    private AppCompatTextView tv_user_user_protocol;
    private AppCompatCheckBox check_user_agreement;
    private ImageView mLogoView;

    /**
     * 快速启动登录界面
     */
    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service; an Activity context keeps the new screen in
        // the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 快速启动登录界面
     */
    @DebugLog
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        // initData reads these two keys back to prefill the phone and password fields.
        intent.putExtra("phone",phone);
        intent.putExtra("password",password);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tv_user_user_protocol = findViewById(R.id.tv_user_user_protocol);

        mLogoView = findViewById(R.id.iv_login_logo);
        // Loads the default avatar, center-cropped and then circle-cropped, so the logo shows as a
        // circle filling the ImageView.
        GlideApp.with(this)
                .load(R.drawable.login_def_user_ic)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(mLogoView);
        mBodyLayout = findViewById(R.id.ll_login_body);
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        mCommitView = findViewById(R.id.btn_login_commit);

        ll_password_login = findViewById(R.id.ll_password_login);
        tv_password_login = findViewById(R.id.tv_password_login);
        tv_code_password_login = findViewById(R.id.tv_code_password_login);
        ll_codelogin_code = findViewById(R.id.ll_codelogin_code);
        et_codelogin_code = findViewById(R.id.et_codelogin_code);
        mCountdownView = findViewById(R.id.cv_register_countdown);
        btn_code_login_commit = findViewById(R.id.btn_code_login_commit);

        check_user_agreement = findViewById(R.id.check_user_agreement);

        // Every click target routes to onClick; the phone and code input fields need no click
        // listener.
        setOnClickListener(mCommitView,tv_code_password_login,tv_password_login, btn_code_login_commit,mCountdownView);

        // Lets the keyboard's Done action on the password field submit the password login.
        mPasswordView.setOnEditorActionListener(this);

        SpannableStringBuilder s = new SpannableStringBuilder(getString(R.string.login_user_agreement));
        // Offsets 2 to 10 mark the first link inside the agreement string and 11 to the end mark
        // the second, leaving the character at index 10 unlinked. If the string resource is
        // reworded, these offsets must change too, or the links cover the wrong characters, and
        // setSpan throws once the text is shorter than the offsets.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(LoginActivity.this, Constants.HDTx_patient_user_protocol,"用户使用协议",false);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the theme's link color but drops the underline that ClickableSpan draws by
                // default.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); // （链接）去掉下划线
            }
        }, 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(LoginActivity.this, Constants.HDTx_patient_privacy_policy,"隐私保护政策",false);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); // （链接）去掉下划线
            }
        }, 11, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_user_user_protocol.setText(s);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        tv_user_user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // The three-argument start stores these extras; a plain start(Context) sets none.
        mPhoneView.setText(getString("phone"));
        mPasswordView.setText(getString("password"));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Switches to code mode: hides the password row and its submit button, shows the code row
        // and its submit button, and swaps the two mode links so only the link back to password
        // mode is visible.
        if (view == tv_code_password_login){
            ll_password_login.setVisibility(View.GONE);

            ll_codelogin_code.setVisibility(View.VISIBLE);

            mCommitView.setVisibility(View.GONE);
            btn_code_login_commit.setVisibility(View.VISIBLE);

            tv_code_password_login.setVisibility(View.GONE);
            tv_password_login.setVisibility(View.VISIBLE);

            return;
        }
        // Mirror of the code-mode switch; the phone field stays visible in both modes.
        if (view == tv_password_login){
            ll_password_login.setVisibility(View.VISIBLE);

            ll_codelogin_code.setVisibility(View.GONE);

            mCommitView.setVisibility(View.VISIBLE);
            btn_code_login_commit.setVisibility(View.GONE);

            tv_code_password_login.setVisibility(View.VISIBLE);
            tv_password_login.setVisibility(View.GONE);

            return;
        }
        // Unlike the mode toggles, this branch does not return, but view matches only one field,
        // so the later checks do nothing.
        if (view == mCommitView) {
            if (!check_user_agreement.isChecked()){
                toast("请勾选用户协议");
                return;
            }
            // Sends the password text after passing it through Md5Util, along with the phone text
            // and the JPush registration ID. Nothing here checks that the fields are filled in.
            mLoginPresenter.login(new RequestLogin(Md5Util.getMd5( mPasswordView.getText().toString() ), mPhoneView.getText().toString(),
                    JPushInterface.getRegistrationID(getApplicationContext()) ));
        }

        if (view == btn_code_login_commit) {
            if (!check_user_agreement.isChecked()){
                toast("请勾选用户协议");
                return;
            }
            // Code login sends the code text as typed, without hashing, together with the phone
            // text and the registration ID.
            mLoginPresenter.userVcLogin(new RequestCodeLogin(mPhoneView.getText().toString(),et_codelogin_code.getText().toString(),
                    JPushInterface.getRegistrationID(getApplicationContext()) )  );
        }
        if (view == mCountdownView) {
            // Requests a code for whatever phone text is present; the countdown is started only in
            // sendVerifyCodeSuccess.
            mLoginPresenter.sendVerifyCode(mPhoneView.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE submits, and only while the commit button is enabled; true consumes
        // the action, while false leaves it to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击登录按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    public void sendVerifyCodeSuccess(String data) {
        // The data argument is unused; starting the countdown here ties it to a successful send.
        mCountdownView.start();
    }

    @Override
    public void loginSuccess(LoginBean data) {
        loginSuccessToMain(data);
    }

    @Override
    public void userVcLoginSuccess(LoginBean data) {
        loginSuccessToMain(data);
    }

    // Stores token, userId and cell first, then routes on two id fields, where both null and the
    // string "0" mean not yet set. Example: doctorId "12" with userInfoId "0" stores doctorId "12"
    // and userInfoId "0" and opens LoginUserInfoAddActivity. A null doctorId stores "0" and opens
    // LoginScanDoctorActivity without writing userInfoId.
    private void loginSuccessToMain(LoginBean data) {
        SharedPre.set("token",data.getToken());
        SharedPre.set("userId",data.getUser().getId()+"");
        SharedPre.set("cell",data.getUser().getCell());

        // Turns the id into text the same way as the stored userId, so the analytics user id
        // matches it.
        GrowingIO.getInstance().setUserId(data.getUser().getId()+"");

        if (data.getUser().getDoctorId() == null || data.getUser().getDoctorId().equals("0")){
            SharedPre.set("doctorId","0");
            LoginScanDoctorActivity.Companion.start(this);
        }else {
            SharedPre.set("doctorId",data.getUser().getDoctorId());

            if (data.getUser().getUserInfoId() == null ||  data.getUser().getUserInfoId().equals("0")){
                SharedPre.set("userInfoId","0");
                startActivity(LoginUserInfoAddActivity.class);
            }else {
                SharedPre.set("userInfoId",data.getUser().getUserInfoId());
                startActivity(MainActivity.class);
            }
        }

        // Every branch reaches this call, so the login screen closes after success and Back does
        // not return to it.
        finish();
    }
}
