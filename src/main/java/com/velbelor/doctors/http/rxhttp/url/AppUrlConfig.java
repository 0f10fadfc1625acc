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
     * Returns a new map on each call, so callers may edit it without affecting later calls.
     */
    public static Map<String, String> getAllUrl() {
        Map<String, String> url = new HashMap<>();
        url.put(TEST_KEY, TEST_URL);
        url.put(STG_KEY, STG_URL);
        return url;
    }

}
