/* Stand-in for com.allen.library.manage.RxUrlManager (RxHttpUtils, not served): keeps the named server addresses. */
package com.allen.library.manage;

import java.util.HashMap;
import java.util.Map;

public class RxUrlManager {
    private static final RxUrlManager INSTANCE = new RxUrlManager();
    private final Map<String, String> urls = new HashMap<>();

    public static RxUrlManager getInstance() {
        return INSTANCE;
    }

    public RxUrlManager setMultipleUrl(Map<String, String> urlMap) {
        urls.putAll(urlMap);
        return this;
    }
}
