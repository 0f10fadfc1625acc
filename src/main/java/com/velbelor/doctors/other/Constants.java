/*
 * Builds the app's fixed strings. The three web page addresses are joined once, when the class
 * loads, from a server base and a fixed h5 path. The base comes from the system property named by
 * AppUrlConfig.SERVER_SETTING, or from the built-in base when that property is unset.
 */
package com.velbelor.doctors.other;

import com.velbelor.doctors.http.rxhttp.url.AppUrlConfig;

/**
 * desc   : 常量
 */
public final class Constants {

    /** 用户使用协议、隐私保护政策、关于我们（网页地址，随服务器设置 AppUrlConfig.SERVER_SETTING） */
    public static final String HDTx_patient_user_protocol = System.getProperty(AppUrlConfig.SERVER_SETTING, "https://patient-api.example/") + "h5/user_protocol.html";
    /**
     * Because these are static finals, setting the property after the class has loaded does not
     * change the addresses.
     */
    public static final String HDTx_patient_privacy_policy = System.getProperty(AppUrlConfig.SERVER_SETTING, "https://patient-api.example/") + "h5/privacy_policy.html";
    public static final String HDTx_patient_about_app = System.getProperty(AppUrlConfig.SERVER_SETTING, "https://patient-api.example/") + "h5/about_app.html";

    /** 本 App 录入的测量数据所带的设备名 */
    public static final String equipmentName = "患者端 App";

    /** 请求头 X-User-Agent（见 ConstantsHeaders） */
    public static final String X_User_Agent = ConstantsHeaders.X_User_Agent;

    private Constants() {}
}
