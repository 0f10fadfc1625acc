/*
 * Loading dialog that the ILoadingView hooks show and hide. On creation it removes the window dim,
 * inflates dialog_loading, and sets the title view only when a non-empty title was passed in, so
 * otherwise the layout's own text remains. Showing also reports the dialog to the GrowingIO
 * VdsAgent.
 */
package com.velbelor.doctors.http.rxhttp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.allen.library.interfaces.ILoadingView;
import com.velbelor.doctors.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * @description 进度等待显示
 */
public class LoadingDialog extends Dialog implements ILoadingView {

    private AppCompatTextView tv_progress_wheel_title;

    public LoadingDialog(Context context) {
        // A theme id of 0 lets Dialog fall back to its default theme.
        this(context, 0);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private String str_progress_wheel_title = "";

    public LoadingDialog(Context context, String buildtext) {
        this(context, 0);
        // Set after the delegating constructor and read only in onCreate, which runs on the first
        // show, so a later change does not reach a dialog that is already built.
        str_progress_wheel_title = buildtext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0);
        setContentView(R.layout.dialog_loading);
        if (!TextUtils.isEmpty(str_progress_wheel_title)) {
            tv_progress_wheel_title = findViewById(R.id.tv_progress_wheel_title);

            tv_progress_wheel_title.setText(str_progress_wheel_title);
        }
    }

    @Override
    public void showLoadingView() {
        show();
        VdsAgent.showDialog((Dialog) this);
    }

    @Override
    public void hideLoadingView() {
        dismiss();
    }
}
