/*
 * Prefixes each log line with the simple class name and method of the code that called the logger,
 * e.g. "[AutoBloodPressureActivity#connect] in". General messages go under one tag and BLE traffic
 * under that tag plus "-BLE".
 */
package com.velbelor.doctors.ui.navme.activity.devices.bloodpressurer;

import android.util.Log;

/**
 * desc   : 血压计连接流程的日志（标签带调用的类和方法）
 */
public final class AppLog {

    private static final String TAG = "BloodPressurer";

    private AppLog() {}

    public static void d(String msg) {
        Log.d(TAG, caller() + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, caller() + msg);
    }

    public static void w(String msg) {
        Log.w(TAG, caller() + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, caller() + msg);
    }

    /** 蓝牙通信的信息 */
    public static void bleInfo(String msg) {
        Log.i(TAG + "-BLE", caller() + msg);
    }

    /** 记录进入了调用它的方法 */
    public static void dMethodIn() {
        Log.d(TAG, caller() + "in");
    }

    public static void dMethodIn(String msg) {
        Log.d(TAG, caller() + "in " + msg);
    }

    private static String caller() {
        // Index 0 is caller() and 1 is the public log method, so 2 is the code that called it;
        // this holds only while each public method calls caller() directly.
        StackTraceElement element = new Throwable().getStackTrace()[2];
        String className = element.getClassName();
        return "[" + className.substring(className.lastIndexOf('.') + 1) + "#" + element.getMethodName() + "] ";
    }
}
