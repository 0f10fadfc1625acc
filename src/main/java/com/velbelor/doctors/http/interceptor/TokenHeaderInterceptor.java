/*
 * Adds stored headers to every outgoing OkHttp request before passing it down the chain. The token
 * header is set only when a non-empty token is saved. X-User-Agent is set only once isFirstOpenApp
 * is stored as false, and because that flag defaults to true, no agent header is sent until it is
 * saved. Using header() replaces any value of the same name already on the request.
 */
package com.velbelor.doctors.http.interceptor;

import com.velbelor.doctors.other.Constants;
import com.velbelor.doctors.utils.SharedPre;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = SharedPre.getString("token", "");
        boolean isFirstOpenApp = SharedPre.getBoolean("isFirstOpenApp", true);
        if (token.isEmpty()){
            Request request = chain.request();
            return chain.proceed(isFirstOpenApp?request.newBuilder().
                    build():request.newBuilder().
                    header("X-User-Agent", Constants.X_User_Agent).
                    build());
        }else{
            Request request = chain.request();
            return chain.proceed(isFirstOpenApp?request.newBuilder().
                    header("token", token).
                    build():request.newBuilder().
                    header("token", token).
                    header("X-User-Agent", Constants.X_User_Agent).build());
        }
    }
}
