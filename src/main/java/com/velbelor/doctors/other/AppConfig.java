/*
 * Static configuration read from the running app. It reports whether the build is debuggable,
 * which also decides logging, and the version code and name from the package manager. Each has a
 * fallback when the application context is not available yet.
 */
package com.velbelor.doctors.other;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velbelor.doctors.app.AppApplication;

/**
 * desc   : App 配置（调试开关、版本信息）
 */
public final class AppConfig {

    private AppConfig() {}

    /** 当前是否为调试包（清单的 debuggable） */
    public static boolean isDebug() {
        Context application = AppApplication.getContext();
        // Returns false while the application context is still null; otherwise it follows the
        // manifest's debuggable flag.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 是否打印日志 */
    public static boolean isLogEnable() {
        return isDebug();
    }

    /** 上传前是否压缩图片 */
    public static boolean isImgCompress() {
        return true;
    }

    /** Bugly Id（发布时配置） */
    public static String getBuglyId() {
        return "YOUR_BUGLY_ID";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 here, and an empty name below, are the fallbacks when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        Context application = AppApplication.getContext();
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }
}
