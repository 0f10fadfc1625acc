/*
 * Drops a call that arrives less than INTERVAL ms after the last accepted call for the same view.
 * One last-view and last-time pair is shared by every call through this single instance.
 */
package com.velbelor.doctors.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

/**
 * desc   : 防重复点击切面：同一个 View 在间隔内的第二次点击不执行
 */
public final class SingleClickAspect {

    /** 两次点击的最短间隔 */
    private static final long INTERVAL = 1000;

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private long mLastTime;
    private int mLastView;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                // The last View argument is kept. With no View argument, view stays null and
                // identityHashCode gives 0.
                view = (View) arg;
            }
        }
        long now = SystemClock.uptimeMillis();
        int viewHash = System.identityHashCode(view);
        // If a call is accepted at 5000 ms, a same-view call at 5600 is dropped. Drops do not
        // update mLastTime, so a call at 6000 runs. A different view in between replaces the pair,
        // so the sequence A, B, A all runs.
        if (viewHash == mLastView && mLastTime != 0 && now - mLastTime < INTERVAL) {
            Timber.tag("SingleClick").i("%s ms 内发生快速点击", INTERVAL);
            return null;
        }
        mLastTime = now;
        mLastView = viewHash;
        return joinPoint.proceed();
    }
}
