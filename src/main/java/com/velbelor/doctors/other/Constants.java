package com.velbelor.doctors.other;

/**
 * desc   : 常量
 */
public final class Constants {

    /** 用户使用协议、隐私保护政策、关于我们（网页地址） */
    public static final String HDTx_patient_user_protocol = "https://patient-api.example/h5/user_protocol.html";
    public static final String HDTx_patient_privacy_policy = "https://patient-api.example/h5/privacy_policy.html";
    public static final String HDTx_patient_about_app = "https://patient-api.example/h5/about_app.html";

    /** 本 App 录入的测量数据所带的设备名 */
    public static final String equipmentName = "患者端 App";

    /** 请求头 X-User-Agent（见 ConstantsHeaders） */
    public static final String X_User_Agent = ConstantsHeaders.X_User_Agent;

    private Constants() {}
}
