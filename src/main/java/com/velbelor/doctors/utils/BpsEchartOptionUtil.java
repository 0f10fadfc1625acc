package com.velbelor.doctors.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 血压折线图的 ECharts 配置（JSON，交给 echarts.html 的 loadEcharts）
 */
public final class BpsEchartOptionUtil {

    private BpsEchartOptionUtil() {}

    /** 近 7 天：折线上标出每个读数 */
    public static String getBps7LineChartOptions(List<String> dates, List<Integer> dbp, List<Integer> sbp) {
        return lineChartOptions(dates, new String[]{"收缩压", "舒张压"}, new List[]{sbp, dbp}, true, false);
    }

    /** 近 30 天 */
    public static String getBps30LineChartOptions(List<String> dates, List<Integer> dbp, List<Integer> sbp) {
        return lineChartOptions(dates, new String[]{"收缩压", "舒张压"}, new List[]{sbp, dbp}, false, false);
    }

    /** 近 90 天：可左右拖动缩放 */
    public static String getBps90LineChartOptions(List<String> dates, List<Integer> dbp, List<Integer> sbp) {
        return lineChartOptions(dates, new String[]{"收缩压", "舒张压"}, new List[]{sbp, dbp}, false, true);
    }

    /** 全部（横屏）：可左右拖动缩放 */
    public static String getBpsAllLineChartOptions(List<String> dates, List<Integer> dbp, List<Integer> sbp) {
        return lineChartOptions(dates, new String[]{"收缩压", "舒张压"}, new List[]{sbp, dbp}, false, true);
    }

    /**
     * 折线图：x 轴为日期，每条线一个系列；null 列表按空处理，null 读数在线上断开
     */
    static String lineChartOptions(List<String> dates, String[] names, List<?>[] values, boolean showLabel, boolean zoom) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("tooltip", map("trigger", "axis"));
        option.put("legend", map("data", names));
        option.put("grid", map("left", 40, "right", 20, "bottom", zoom ? 60 : 30, "containLabel", true));
        option.put("xAxis", map("type", "category", "boundaryGap", false, "data", orEmpty(dates)));
        option.put("yAxis", map("type", "value"));
        if (zoom) {
            option.put("dataZoom", Collections.singletonList(map("type", "slider", "start", 0, "end", 100)));
        }
        List<Object> series = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            series.add(map("name", names[i], "type", "line", "connectNulls", false,
                    "label", map("show", showLabel), "data", orEmpty(values[i])));
        }
        option.put("series", series);
        return toJson(option);
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static List<?> orEmpty(List<?> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /** Gson 会把单引号转义成 \u0027，结果可以直接放进 JS 的单引号字符串 */
    static String toJson(Object option) {
        return new Gson().toJson(option);
    }
}
