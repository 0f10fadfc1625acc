package com.velbelor.doctors.devices.ble_mmc_xuetang;

import android.app.Activity;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Helpers of the glucometer module: the activity that shows its messages and its settings.
 */
public class Util {

    /** The screen that currently drives the meter; messages are shown on it. */
    public static Activity mainActivity;

    public static boolean runningOnKitkatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void showToast(final String msg) {
        final Activity activity = mainActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    public static boolean getPreferenceBool(String key) {
        if (mainActivity == null) {
            return false;
        }
        return PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext()).getBoolean(key, false);
    }
}
