/*
 * Shows the launch screen, asks for agreement on first use, then opens the right next screen.
 * initView calls checkLoginStatus, which either shows the agreement dialog or goes straight on;
 * both paths call checkTokenUserInfo and DelaySdkInit. checkTokenUserInfo waits 300 ms, picks a
 * screen from the token, doctorId and userInfoId stored in SharedPre, then finishes the splash.
 * The isFirstOpenApp flag in SharedPre keeps the dialog from showing again once the user confirms.
 */
package com.velbelor.doctors.ui.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbelor.component_base.base.BaseDialog;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppActivity;
import com.velbelor.doctors.app.AppApplication;
import com.velbelor.doctors.app.DelaySdkInit;
import com.velbelor.doctors.manager.ActivityManager;
import com.velbelor.doctors.other.Constants;
import com.velbelor.doctors.ui.MainActivity;
import com.velbelor.doctors.ui.login.LoginActivity;
import com.velbelor.doctors.ui.navme.activity.LoginScanDoctorActivity;
import com.velbelor.doctors.ui.navme.activity.LoginUserInfoAddActivity;
import com.velbelor.doctors.utils.SharedPre;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        checkLoginStatus();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Hides the system bars on top of the base setup so the splash fills the screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // If the app already has a running task and the launcher sends MAIN/LAUNCHER again, this
        // splash is not the task root. Finishing before super.initActivity runs returns the user
        // to that task instead of starting the launch flow again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    /**
     * Back is ignored, so the user cannot leave while the dialog is open or during the 300 ms
     * wait.
     */
    @Override
    public void onBackPressed() {
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检测登录状态
     */
    private void checkLoginStatus() {
        // The flag defaults to true, so a fresh install or cleared storage shows the dialog. Only
        // the confirm button sets it to false.
        if (SharedPre.getBoolean("isFirstOpenApp", true)) {
            new BaseDialog.Builder<>(SplashActivity.this)
                    .setContentView(R.layout.custom_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setOnCreateListener(baseDialog -> {
                        AppCompatTextView tvProtocolStr = baseDialog.findViewById(R.id.tv_protocol_str);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.user_protocol_text));
                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                VdsAgent.onClick(this, widget);
                                BrowserActivity.start(SplashActivity.this, Constants.HDTx_patient_user_protocol, "用户使用协议", false);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // Uses the paint's link color for the span but removes the default
                                // underline.
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(false);
                            }
                        };

                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                VdsAgent.onClick(this, widget);
                                BrowserActivity.start(SplashActivity.this, Constants.HDTx_patient_privacy_policy, "隐私保护政策", false);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(false);
                            }
                        };
                        // The span bounds are fixed character offsets into user_protocol_text,
                        // with the end exclusive. Characters 4 to 11 open the user agreement and
                        // 13 to 20 the privacy policy, so changing or translating the string means
                        // updating these offsets.
                        spannableStringBuilder.setSpan(clickableSpan1, 4, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(clickableSpan2, 13, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvProtocolStr.setText(spannableStringBuilder);
                        // Without LinkMovementMethod, touches would not reach the ClickableSpans.
                        tvProtocolStr.setMovementMethod(LinkMovementMethod.getInstance());
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>)
                            (dialog, btnOk) -> {
                                SharedPre.set("isFirstOpenApp", false);
                                dialog.dismiss();
                                checkTokenUserInfo();
                                // Third-party SDKs start only after the user agrees, or on later
                                // launches through the else branch.
                                DelaySdkInit.INSTANCE.initThirdSdk((Application) AppApplication.getContext());
                            })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (BaseDialog.OnClickListener<AppCompatTextView>)
                            (dialog, textView) -> {
                                // Declining closes every tracked activity without saving the flag,
                                // so the dialog appears again on the next launch.
                                ActivityManager.getInstance().finishAllActivities();
                                dialog.dismiss();
                            })
                    .setCancelable(false)
                    .show();
        } else {
            checkTokenUserInfo();
            DelaySdkInit.INSTANCE.initThirdSdk((Application) AppApplication.getContext());
        }
    }

    /**
     * 检测登录状态
     */
    private void checkTokenUserInfo() {
        // A Handler built with no arguments uses the calling thread's looper, here the main
        // thread, so the lambda runs on the UI thread.
        new Handler().postDelayed(() -> {
            String token = SharedPre.getString("token", "");
            if (token.isEmpty()) {
                startActivity(LoginActivity.class);
            } else {
                String doctorId = SharedPre.getString("doctorId", "");
                // Only the exact value "0" opens doctor scanning. A missing doctorId reads as ""
                // and falls through to the userInfoId check.
                if (doctorId.equals("0")) {
                    LoginScanDoctorActivity.Companion.start(this);
                } else {
                    // userInfoId defaults to "0", so a missing value is treated as an unfinished
                    // profile.
                    String userInfoId = SharedPre.getString("userInfoId", "0");
                    if (userInfoId.equals("0")) {
                        startActivity(LoginUserInfoAddActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                }
            }
            // Runs after whichever screen was started, which removes the splash from the back
            // stack.
            finish();
        }, 300);
    }
}
