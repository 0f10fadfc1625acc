/* Stand-in for com.allen.library.gson.GsonAdapter (RxHttpUtils, not served): the Gson the converters use. */
package com.allen.library.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonAdapter {
    public static Gson buildGson() {
        return new GsonBuilder().create();
    }
}
