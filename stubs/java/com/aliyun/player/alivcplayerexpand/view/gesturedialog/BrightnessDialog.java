// Stand-in for com.aliyun.player.alivcplayerexpand.view.gesturedialog.BrightnessDialog (Aliyun player SDK view module, not served by any registry).
package com.aliyun.player.alivcplayerexpand.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {

    /** The window's brightness, 0 to 100; the system setting when the window sets none. */
    public static int getActivityBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) {
            return (int) (window * 100);
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return system * 100 / 255;
    }
}
