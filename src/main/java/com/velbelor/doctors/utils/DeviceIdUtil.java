/*
 * Returns the device's ANDROID_ID, turning null from the settings provider into an empty string so
 * callers never get null.
 */
package com.velbelor.doctors.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * desc   : 设备标识
 */
public final class DeviceIdUtil {

    private DeviceIdUtil() {}

    /** 设备的 ANDROID_ID，取不到时为空串 */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
