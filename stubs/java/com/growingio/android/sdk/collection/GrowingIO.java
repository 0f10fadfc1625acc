// Stand-in for com.growingio.android.sdk.collection.GrowingIO (GrowingIO analytics SDK, not served by any
// registry). Analytics is a service that can't be had here: the stand-in keeps its settings and the
// user id in memory and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public final class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private Configuration mConfiguration;
    private String mUserId;

    private GrowingIO() {}

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.mConfiguration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public GrowingIO clearUserId() {
        mUserId = null;
        return this;
    }
}
