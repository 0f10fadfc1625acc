/* Stand-in for com.allen.library.utils.GsonUtils (RxHttpUtils, not served): JSON text to an object. */
package com.allen.library.utils;

import com.allen.library.gson.GsonAdapter;

public class GsonUtils {
    public static <T> T getObject(String json, Class<T> cls) {
        return GsonAdapter.buildGson().fromJson(json, cls);
    }
}
