package com.velbelor.doctors.http.model;

import com.hjq.http.config.IRequestServer;
import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig;

/**
 * EasyHttp's server: the same address as RxHttpUtils.
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return AppUrlConfig.getBaseUrl();
    }
}
