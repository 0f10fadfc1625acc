/*
 * Builds ECharts JSON for the weekly report's exercise and food bar charts, using the shared map,
 * orEmpty and toJson helpers, with null lists treated as empty.
 */
package com.velbelor.doctors.utils;

import java.util.Arrays;
import java.util.List;

import static com.velbelor.doctors.utils.BpsEchartOptionUtil.map;
import static com.velbelor.doctors.utils.BpsEchartOptionUtil.orEmpty;
import static com.velbelor.doctors.utils.BpsEchartOptionUtil.toJson;

/**
 * desc   : 周报里运动、饮食图表的 ECharts 配置
 */
public final class ReportEchartOptionUtil {

    private ReportEchartOptionUtil() {}

    /**
     * 运动阶梯图：透明的底柱是之前各天的累计时长，其上叠放当天的运动时长
     */
    public static String getSportsOptionss(List<String> dates, List<Integer> cumulative, List<Integer> exerciseTime) {
        // Both series share the stack "total", so the transparent cumulative bar lifts each
        // exercise bar. E.g. cumulative 30 and exercise 20 draw a visible bar from 30 to 50. Both
        // lists pair by index with dates.
        return toJson(map(
                "tooltip", map("trigger", "axis"),
                "grid", map("left", 40, "right", 20, "bottom", 30, "containLabel", true),
                "xAxis", map("type", "category", "data", orEmpty(dates)),
                "yAxis", map("type", "value"),
                "series", Arrays.asList(
                        map("name", "累计", "type", "bar", "stack", "total",
                                "itemStyle", map("color", "transparent"), "data", orEmpty(cumulative)),
                        map("name", "运动时长", "type", "bar", "stack", "total",
                                "label", map("show", true, "position", "top"), "data", orEmpty(exerciseTime)))));
    }

    /**
     * 饮食柱状图：早餐、午餐、晚餐各一根柱
     */
    public static String getFoodsOptions(List<String> names, int breakfast, int lunch, int dinner) {
        // The three values are placed in breakfast, lunch, dinner order, so names must give the x
        // labels in that same order.
        return toJson(map(
                "tooltip", map("trigger", "axis"),
                "grid", map("left", 40, "right", 20, "bottom", 30, "containLabel", true),
                "xAxis", map("type", "category", "data", orEmpty(names)),
                "yAxis", map("type", "value"),
                "series", Arrays.asList(
                        map("name", "饮食", "type", "bar", "label", map("show", true, "position", "top"),
                                "data", Arrays.asList(breakfast, lunch, dinner)))));
    }
}
