/*
 * Turns second counts into minute and mm:ss texts, and builds a five-day strip of dates with
 * Chinese weekday names around a given day.
 */
package com.velbelor.doctors.utils;

import com.velbelor.doctors.http.rxhttp.response.WeekDays;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * desc   : 运动时长和日期的显示
 */
public final class TimeUtils {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private TimeUtils() {}

    /** 秒数 → 整分钟数，如 1800 → "30"（调用处接"分钟"） */
    public static String msToTime(int seconds) {
        // Integer division truncates, so 1799 gives "29".
        return String.valueOf(seconds / 60);
    }

    /** 秒数 → "30分钟" */
    public static String msToTimeText(int seconds) {
        return msToTime(seconds) + "分钟";
    }

    /** 秒数 → "mm:ss"，如 330 → "05:30" */
    public static String secondsToTime(int seconds) {
        // Minutes are not capped at 59, so 3700 gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 秒数 → "5分30秒" */
    public static String secondsToTimeText(int seconds) {
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** 今天，yyyy-MM-dd */
    public static String getNowTimes() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 以 today（yyyy-MM-dd）为中心的前后两天，共 5 天
     */
    public static List<WeekDays> getAllDays(String today) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            // If today cannot be parsed, the calendar stays at the current moment, so the strip
            // centres on now.
            calendar.setTime(format.parse(today));
        } catch (ParseException ignored) {
        }
        // Starts two days back; Calendar.add carries across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        List<WeekDays> days = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes WEEKDAYS,
            // which starts with Sunday.
            days.add(new WeekDays(format.format(calendar.getTime()), WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
