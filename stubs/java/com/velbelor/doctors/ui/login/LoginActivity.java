/*
 * Temporary stand-in for the app's own src/main/java/com/velbelor/doctors/ui/login/LoginActivity.java, which stays
 * out of the build until the bind-doctor and profile screens it opens compile. It keeps the member the network layer
 * uses (HandleErrorInterceptor opens the login screen when the session ends), so that DelaySdkInit and with it the
 * HTTP set-up can come in; it is deleted when the real one comes in.
 */
package com.velbelor.doctors.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class LoginActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
