// Stand-in for com.zz.audior.DeviceBaseInfo (audio recorder library, not served by any registry): the
// screen size, measured once by getActivityWidthAndHeight.
package com.zz.audior;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceBaseInfo {

    public static int DEVICE_WIDTH = 0;
    public static int DEVICE_HEIGHT = 0;

    public static void getActivityWidthAndHeight(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        DEVICE_WIDTH = metrics.widthPixels;
        DEVICE_HEIGHT = metrics.heightPixels;
    }
}
