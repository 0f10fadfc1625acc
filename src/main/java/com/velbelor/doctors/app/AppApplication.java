package com.velbelor.doctors.app;

import android.app.Application;
import android.content.Context;

/**
 * desc   : 应用入口
 */
public final class AppApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
