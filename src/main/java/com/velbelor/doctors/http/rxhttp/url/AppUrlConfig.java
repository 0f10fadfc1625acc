package com.velbelor.doctors.http.rxhttp.url;

import java.util.HashMap;
import java.util.Map;

/**
 * 这里是一个公共的Base-Url提供配置 作为切换
 */
public class AppUrlConfig {

    public static String TEST_KEY = "test_api";
    public static String TEST_URL = "http://203.0.113.10/patient/";
    public static String STG_KEY = "stg_api";
    public static String STG_URL = "https://stg-api.example/patient/";

    /**
     * The setting that points the app at another patient API server (a base address ending in "/"); the
     * addresses below are used where it is not set.
     */
    public static final String SERVER_SETTING = "patient.api.url";

    public static String getBaseUrl() {
        return System.getProperty(SERVER_SETTING, "https://patient-api.example/patient/");
    }

    /**
     * The upload address of case photos, the avatar and questions to the doctor.
     */
    public static String getUploadUrl() {
        return System.getProperty(SERVER_SETTING, "https://upload.example/patient/") + "api/aliyun/oss/uploadFile";
    }

    /**
     * The upload address of feedback pictures.
     */
    public static String getFeedbackUploadUrl() {
        return System.getProperty(SERVER_SETTING, "https://api.example/patient/") + "api/aliyun/oss/uploadFile";
    }

    /**
     * Returns a new map on each call, so callers may edit it without affecting later calls.
     */
    public static Map<String, String> getAllUrl() {
        Map<String, String> url = new HashMap<>();
        url.put(TEST_KEY, TEST_URL);
        url.put(STG_KEY, STG_URL);
        return url;
    }

}
