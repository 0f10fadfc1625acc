/*
 * Builds ECharts line chart JSON for blood sugar, with a fasting and a non-fasting line, by
 * delegating to BpsEchartOptionUtil.lineChartOptions.
 */
package com.velbelor.doctors.utils;

import java.util.List;

/**
 * desc   : 血糖折线图的 ECharts 配置（空腹、非空腹两条线）
 */
public final class BgsEchartOptionUtil {

    /**
     * Legend names pair by index with the value lists, so fasting data is always passed first.
     */
    private static final String[] NAMES = {"空腹", "非空腹"};

    private BgsEchartOptionUtil() {}

    public static String getBgs7LineChartOptions(List<String> dates, List<Integer> limosis, List<Integer> nonFasting) {
        // Point labels are on, with no zoom slider.
        return BpsEchartOptionUtil.lineChartOptions(dates, NAMES, new List[]{limosis, nonFasting}, true, false);
    }

    public static String getBgs30LineChartOptions(List<String> dates, List<Integer> limosis, List<Integer> nonFasting) {
        return BpsEchartOptionUtil.lineChartOptions(dates, NAMES, new List[]{limosis, nonFasting}, false, false);
    }

    public static String getBgs90LineChartOptions(List<String> dates, List<Integer> limosis, List<Integer> nonFasting) {
        // The 90-day and all-time charts get identical options: no labels, and a zoom slider.
        return BpsEchartOptionUtil.lineChartOptions(dates, NAMES, new List[]{limosis, nonFasting}, false, true);
    }

    public static String getBgsAllLineChartOptions(List<String> dates, List<Integer> limosis, List<Integer> nonFasting) {
        return BpsEchartOptionUtil.lineChartOptions(dates, NAMES, new List[]{limosis, nonFasting}, false, true);
    }
}
