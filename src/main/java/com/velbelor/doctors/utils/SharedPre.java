/*
 * Wraps one private SharedPreferences file, storing primitives by their type, lists as Gson JSON
 * and everything else as text. init must run before any other method, since all of them use the
 * static sPreferences and would otherwise throw NullPointerException.
 */
package com.velbelor.doctors.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * desc   : 本地轻量存储（token、用户 id、开关等），列表以 JSON 保存
 */
public final class SharedPre {

    private static final String NAME = "doctors_pre";

    private static SharedPreferences sPreferences;

    private SharedPre() {}

    public static void init(Context context) {
        // The application context keeps the static field from holding an Activity.
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = sPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof List) {
            // Lists are written as JSON and are read back by getList with an element class.
            editor.putString(key, new Gson().toJson(value));
        } else {
            // Other types become their String.valueOf text, e.g. a Double 1.5 is stored as "1.5";
            // a null value removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    /**
     * @return 保存的列表，没有保存过（或保存为空串）时为 null
     */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        String json = sPreferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The parameterized List type makes Gson build elements of clazz instead of generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
