/* Stand-in for com.hjq.http.EasyConfig (EasyHttp, not served): the second HTTP stack's global settings, sharing the
 * app's OkHttpClient. Nothing in the app sends requests through it. */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public class EasyConfig {
    private static EasyConfig instance;

    private final OkHttpClient client;
    private boolean logEnabled;
    private IRequestServer server;
    private IRequestHandler handler;
    private int retryCount;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public void into() {
        instance = this;
    }
}
