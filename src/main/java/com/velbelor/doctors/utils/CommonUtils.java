/*
 * Formats dates into the fixed patterns the app displays and sends, parses server timestamps,
 * splits delimited strings and reports the device brand and model.
 */
package com.velbelor.doctors.utils;

import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * desc   : 日期格式化、字符串拆分和机型信息
 */
public final class CommonUtils {

    private CommonUtils() {}

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is built per call because that class is not thread-safe and must
        // not be shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd */
    public static String getTime(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** yyyy-MM-dd HH:mm（显示的测量时间） */
    public static String getTime2(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** MM-dd */
    public static String getTime3(Date date) {
        return format("MM-dd", date);
    }

    /** yyyy-MM-dd HH:mm:ss（提交给服务器的时间） */
    public static String getTime4(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** yyyy-MM（按月查询） */
    public static String getTimeYm(Date date) {
        return format("yyyy-MM", date);
    }

    /**
     * "2024-05-08" → "2024年05月"
     */
    public static String getTimeText(String time) {
        // Needs at least one "-": a string without it throws ArrayIndexOutOfBoundsException, and
        // null throws NullPointerException.
        String[] parts = time.split("-");
        return parts[0] + "年" + parts[1] + "月";
    }

    /**
     * 解析服务器时间 yyyy-MM-dd HH:mm:ss（也接受只有日期的 yyyy-MM-dd），解析不了时为 null
     */
    public static Date StrToDate(String str) {
        // The full pattern is tried first, because the date-only pattern would also accept a full
        // timestamp and drop its time. A date-only string fails the full pattern and falls
        // through. Null input raises NullPointerException in both attempts and ends as null.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        return null;
    }

    /**
     * 拆分逗号或分号分隔的字符串（如图片地址），空串或 null 时为空数组
     */
    public static String[] getSpiltStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so "a.jpg,b.jpg;" gives two entries, while
        // empty items between separators stay.
        return str.split("[,;]");
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
