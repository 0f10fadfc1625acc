package com.velbelor.doctors.http.model;

import android.app.Application;

import com.hjq.http.config.IRequestHandler;

/**
 * EasyHttp's response handler, bound to the application.
 */
public class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }
}
