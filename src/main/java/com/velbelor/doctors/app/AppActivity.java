/*
 * Sets up every activity in a fixed order. onCreate calls initActivity, which sets the layout,
 * finds the first TitleBar under the content view and listens to it, applies the status bar
 * config, and then calls initView followed by initData. A static main-thread Handler serves
 * postDelayed, with the activity as token, so onDestroy cancels only that activity's posts.
 * setOnClickListener routes clicks through JoinPoints so that annotations on onClick take effect.
 */
package com.velbelor.doctors.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbelor.component_base.base.BaseMvpActivity;
import com.velbelor.doctors.action.ToastAction;
import com.velbelor.doctors.aop.JoinPoints;
import com.velbelor.doctors.aop.SingleClick;

import java.io.Serializable;

/**
 * desc   : App 的 Activity 基类：布局 → initView → initData，标题栏、沉浸式状态栏、
 *          启动参数、跳转、延时任务和吐司
 */
public abstract class AppActivity extends BaseMvpActivity
        implements ToastAction, OnTitleBarListener, View.OnClickListener {

    /**
     * This Handler is shared by every activity, and removal by token touches only the posts of one
     * activity.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TitleBar mTitleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        setContentView(getLayoutId());
        // The search starts at android.R.id.content, so only the inflated layout is searched. It
        // goes depth-first in child order, and a layout without a TitleBar leaves mTitleBar null.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        // createStatusBarConfig is a hook that subclasses can adjust. setTitleBar runs after init
        // so that ImmersionBar adapts the title bar to the status bar it has just configured.
        ImmersionBar statusBar = createStatusBarConfig();
        statusBar.init();
        if (mTitleBar != null) {
            ImmersionBar.setTitleBar(this, mTitleBar);
        }
        // initView runs before initData, so data code can rely on views already being bound.
        initView();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 状态栏沉浸的配置，子类可在此基础上修改
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    @Nullable
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /** 布局里的第一个标题栏 */
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 标题也显示在标题栏上
     */
    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the activity and, when a title bar exists, to the bar as well.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 标题栏左边（返回）
     */
    @Override
    public void onLeftClick(View view) {
        // The left (back) button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {}

    @Override
    public void onRightClick(View view) {}

    /**
     * 点击事件交给 {@link #onClick(View)}；它带 {@link SingleClick} 时，间隔内的重复点击被丢弃
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            // getClass() gives the runtime subclass, so the lookup finds the subclass's
            // one-argument onClick and its annotations. Each call replaces any listener the view
            // already had.
            view.setOnClickListener(v -> JoinPoints.proceed(getClass(), "onClick", this, new Object[]{v}, () -> onClick(v)));
        }
    }

    @Override
    public void onClick(View view) {}

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 延迟执行（随 Activity 销毁而取消）
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // A negative delay is clamped to 0. Using this activity as the token lets onDestroy remove
        // exactly these posts.
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the view is null or the input manager is unavailable.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /* 启动参数 */

    public int getInt(String name) {
        // Missing extras give the defaults: 0, false and 0.0, or null for a string.
        return getIntent().getIntExtra(name, 0);
    }

    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    public boolean getBoolean(String name) {
        return getIntent().getBooleanExtra(name, false);
    }

    public double getDouble(String name) {
        return getIntent().getDoubleExtra(name, 0);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String name) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // assigns the result. A missing extra gives null.
        return (S) getIntent().getSerializableExtra(name);
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed before destruction, so none run against a destroyed activity.
        HANDLER.removeCallbacksAndMessages(this);
        super.onDestroy();
    }
}
