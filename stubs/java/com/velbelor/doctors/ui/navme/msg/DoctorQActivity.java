/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/navme/msg/DoctorQActivity.kt, which
 * stays out of the build until its question fragment compiles; the data tab's pages open it. It keeps the members
 * those callers use; it is deleted when the real one comes in.
 */
package com.velbelor.doctors.ui.navme.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DoctorQActivity extends Activity {

    public static final String TIPSTEXT = "tipsText";

    public static void start(Context context, String tipsText) {
        context.startActivity(new Intent(context, DoctorQActivity.class).putExtra(TIPSTEXT, tipsText));
    }
}
