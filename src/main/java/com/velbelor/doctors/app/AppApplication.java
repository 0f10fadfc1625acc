package com.velbelor.doctors.app;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest: keeps itself for getContext(). The third-party SDKs
 * start from SplashActivity once the privacy terms are accepted.
 */
public final class AppApplication extends Application {

    private static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        DelaySdkInit.initSdk(this);
    }

    public static Context getContext() {
        return sApplication;
    }
}
