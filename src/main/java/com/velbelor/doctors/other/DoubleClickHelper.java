/*
 * Reports whether a click came within 1500 ms of the previous call, using one static timestamp
 * shared by every caller in the process.
 */
package com.velbelor.doctors.other;

import android.os.SystemClock;

/**
 * desc   : 防双击判断工具类
 */
public final class DoubleClickHelper {

    /** 两次点击算作双击的时间间隔 */
    private static final long TIME = 1500;

    private static long sLastClickTime;

    private DoubleClickHelper() {}

    /**
     * @return 本次是否与上次点击在间隔内（第一次调用为 false）
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // A zero timestamp means there was no earlier click. Calls at 10000 and 11200 ms give
        // true, and calls at 10000 and 11600 give false. The timestamp is updated even when true
        // is returned.
        boolean doubleClick = sLastClickTime != 0 && now - sLastClickTime < TIME;
        sLastClickTime = now;
        return doubleClick;
    }
}
