package com.velbelor.doctors.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hands each response, with its url and body text, to {@link #intercept(Response, String, String)}; the body stays
 * readable for the caller.
 */
public abstract class ResponseBodyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String body = response.body() == null ? "" : response.peekBody(Long.MAX_VALUE).string();
        return intercept(response, chain.request().url().toString(), body);
    }

    abstract Response intercept(Response response, String url, String body) throws IOException;
}
