/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/activity/BrowserActivity.java, which
 * stays out of the build until it compiles; the me tab's settings and notifications open it. It keeps the member
 * those callers use; it is deleted when the real one comes in.
 */
package com.velbelor.doctors.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class BrowserActivity extends Activity {

    public static void start(Context context, String url, String title, boolean isCheckHTML) {
        Intent intent = new Intent(context, BrowserActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("checkurl", isCheckHTML);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
