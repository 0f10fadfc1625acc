/* Stand-in for com.allen.library.config.OkHttpConfig (RxHttpUtils, not served): builds the OkHttpClient with the
 * given headers, response cache, interceptors and timeouts (seconds). */
package com.allen.library.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.allen.library.interfaces.BuildHeadersListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConfig {

    public static class Builder {
        private final Context context;
        private BuildHeadersListener headersListener;
        private boolean cache;
        private int hasNetCacheTime;
        private long noNetCacheTime;
        private Interceptor[] interceptors = new Interceptor[0];
        private long readTimeout = 10;
        private long writeTimeout = 10;
        private long connectTimeout = 10;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeaders(BuildHeadersListener listener) {
            headersListener = listener;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setHasNetCacheTime(int seconds) {
            hasNetCacheTime = seconds;
            return this;
        }

        public Builder setNoNetCacheTime(long seconds) {
            noNetCacheTime = seconds;
            return this;
        }

        public Builder setAddInterceptor(Interceptor... interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            writeTimeout = seconds;
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS);
            if (headersListener != null) {
                builder.addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headersListener.buildHeaders().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                });
            }
            if (cache) {
                builder.cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024));
                // Offline, a GET may be answered from the cache up to noNetCacheTime old.
                builder.addInterceptor(chain -> chain.proceed(isConnected() ? chain.request()
                        : chain.request().newBuilder().cacheControl(new CacheControl.Builder()
                        .onlyIfCached().maxStale((int) noNetCacheTime, TimeUnit.SECONDS).build()).build()));
                // Online, a response may be reused for hasNetCacheTime.
                builder.addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + hasNetCacheTime).build());
            }
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (debug) {
                builder.addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    Log.d("RxHttpUtils", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                });
            }
            return builder.build();
        }

        private boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
