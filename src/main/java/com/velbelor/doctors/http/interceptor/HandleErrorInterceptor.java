/*
 * Checks each response body, parsed as JSON, for a server error code. Any body whose code is not
 * 0, including one with no code at all (read as -1), becomes a MyException carrying that code and
 * msg, while a body that is not valid JSON passes through unchanged. Code 201003 first clears the
 * saved login values and opens the login screen, and then still throws.
 */
package com.velbelor.doctors.http.interceptor;

import com.velbelor.doctors.manager.ActivityManager;
import com.velbelor.doctors.ui.login.LoginActivity;
import com.velbelor.doctors.utils.SharedPre;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleErrorInterceptor extends ResponseBodyInterceptor {
    @Override
    Response intercept(Response response, String url, String body) throws IOException {
        JSONObject json = null;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (json != null && json.optInt("code", -1) != 0) {
            if (response.body() != null) {
                //noinspection ConstantConditions
                if (json.optInt("code", -1) == 201003){
                    // Runs before the throw, so the caller still gets the error after logging out.
                    exitApp();
                }
                throw new MyException(json.optInt("code", -1), json.optString("msg"));
            }
        }

        return response;
    }

    void exitApp(){
        // 清除登录信息并返回登录页
        SharedPre.set("token","");
        SharedPre.set("userInfoId","");
        SharedPre.set("userId","");
        LoginActivity.start(ActivityManager.getInstance().getApplication());
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
    }
}
