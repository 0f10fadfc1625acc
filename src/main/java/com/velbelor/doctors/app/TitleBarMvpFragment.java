/*
 * Adds title bar handling on top of the MVP fragment. The title bar found in the inflated view
 * sends its clicks to this fragment. When a subclass turns on isStatusBarEnabled, the fragment
 * applies a dark-font immersive status bar when its view is created and again on every resume.
 */
package com.velbelor.doctors.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbelor.component_base.mvp.BasePresenter;

/**
 * desc   : 带标题栏的 Fragment：标题栏点击回调，开启时由它自己做沉浸式状态栏（主页的各个 tab）
 */
public abstract class TitleBarMvpFragment<A extends AppMvpActivity<?>, P extends BasePresenter<?>> extends AppMvpFragment<A, P>
        implements OnTitleBarListener {

    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The title bar is found and wired before super.onViewCreated, so getTitleBar already
        // works inside initView and initData.
        mTitleBar = AppActivity.findTitleBar(view);
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
            if (mTitleBar != null) {
                // ImmersionBar offsets the title bar by the status bar height so it is not drawn
                // underneath it.
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 切回这个 tab 时重新应用它的状态栏
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
    }

    /**
     * 是否由这个 Fragment 设置沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        // Off by default, which leaves the status bar to the host activity.
        return false;
    }

    @Nullable
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onLeftClick(View view) {
        // The left button goes through the activity's back press, so it behaves like the system
        // back key.
        requireActivity().onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {}

    @Override
    public void onRightClick(View view) {}
}
