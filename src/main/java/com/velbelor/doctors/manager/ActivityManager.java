/*
 * Singleton that, once init registers it with the Application, keeps a list of live activities.
 * Creation and resume move an activity to the end of the list, and destruction removes it, so the
 * last entry is the top activity. finishAllActivities finishes and drops every tracked activity
 * except those of the given classes.
 */
package com.velbelor.doctors.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc   : Activity 管理类：由生命周期回调维护打开的 Activity（后打开的在后）
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ActivityManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private Application mApplication;

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        // Calling init again moves the callbacks to the new Application and starts with an empty
        // list, so no callback is registered twice.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mActivities.clear();
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 栈顶的 Activity，没有时为 null
     */
    @Nullable
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * 销毁所有的 Activity，给出的类除外
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // Classes are matched exactly, so a subclass of a kept class is still finished. With no
        // arguments, every tracked activity is finished.
        List<Class<? extends Activity>> keep = Arrays.asList(classArray);
        // Iterates over a copy because entries are removed during the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.contains(activity.getClass())) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Removing first means an activity is never listed twice.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 回到前台的 Activity 成为栈顶
        if (mActivities.remove(activity)) {
            // Only activities already tracked are moved; an activity created before init stays
            // unlisted.
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
