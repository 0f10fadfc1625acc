// Stand-in for com.aliyun.svideo.common.utils.ToastUtils (Aliyun short-video common module, not served by any registry).
package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
