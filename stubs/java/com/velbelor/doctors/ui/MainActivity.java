/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/MainActivity.java, which stays out of
 * the build until the four tab fragments and the "+" panel's screens compile (they name MainActivity back, so
 * neither side could come in first). It keeps the members those callers use; it is deleted when the real one
 * comes in.
 */
package com.velbelor.doctors.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velbelor.component_base.mvp.BasePresenter;
import com.velbelor.doctors.R;
import com.velbelor.doctors.app.AppMvpActivity;

public class MainActivity extends AppMvpActivity<BasePresenter<?>> {

    public static void start(Context context) {
        start(context, 0);
    }

    public static void startDataFragment(Context context) {
        start(context, 1);
    }

    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", pos);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void onClickPublish(android.view.View view) {
    }
}
