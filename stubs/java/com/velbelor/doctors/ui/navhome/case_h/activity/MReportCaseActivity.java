/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/navhome/case_h/activity/
 * MReportCaseActivity.kt, which stays out of the build until the weekly report's screens compile (they name the
 * data tab's chart fragments back). The data tab's title bar opens it. It keeps the members that caller uses; it is
 * deleted when the real one comes in.
 */
package com.velbelor.doctors.ui.navhome.case_h.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MReportCaseActivity extends Activity {

    public static final String ID = "id";
    public static final String ISBEFORE = "isbefore";

    public static void start(Context context, int id, boolean isbefore) {
        context.startActivity(new Intent(context, MReportCaseActivity.class).putExtra(ID, id).putExtra(ISBEFORE, isbefore));
    }
}
