/*
 * Checks, under Robolectric's runner, the SharedPre key-value store and three chart-option
 * builders that return JSON text. The first test pins each getter's default by reading keys before
 * writing any, so those asserts need the keys unset when the test starts; it then reads written
 * values back. The second test parses each builder's text with Gson and compares parts of the tree
 * as compact JSON, so spacing and key order in the text don't matter.
 */
package com.velbelor.doctors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Stored login state and the chart options the chart pages draw. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sharedPreDefaultsAndLists() {
        // what SplashActivity reads on a first start
        assertTrue(SharedPre.getBoolean("isFirstOpenApp", true));
        // Without a default, an unset string reads as "" and an unset int as 0; the two-argument
        // form returns the given default instead.
        assertEquals("", SharedPre.getString("token"));
        assertEquals("0", SharedPre.getString("userInfoId", "0"));
        assertEquals(0, SharedPre.getInt("isOpenBluetooth"));
        // An unset list reads as null, not as an empty list.
        assertNull(SharedPre.getList("CASE_SEARCH_KEYWORDS", String.class));

        SharedPre.set("isFirstOpenApp", false);
        SharedPre.set("isOpenConsult", 1);
        SharedPre.set("CASE_SEARCH_KEYWORDS", Arrays.asList("血压", "血糖"));
        assertFalse(SharedPre.getBoolean("isFirstOpenApp", true));
        assertEquals(1, SharedPre.getInt("isOpenConsult"));
        assertEquals(Arrays.asList("血压", "血糖"), SharedPre.getList("CASE_SEARCH_KEYWORDS", String.class));
        // clearing the history stores ""
        SharedPre.set("CASE_SEARCH_KEYWORDS", "");
        assertNull(SharedPre.getList("CASE_SEARCH_KEYWORDS", String.class));
    }

    @Test
    public void chartOptionsCarryTheReadings() {
        JsonObject bps = new JsonParser().parse(BpsEchartOptionUtil.getBps7LineChartOptions(
                Arrays.asList("05-01", "05-02"), Arrays.asList(80, 85), Arrays.asList(130, 140))).getAsJsonObject();
        assertEquals("[\"05-01\",\"05-02\"]", bps.getAsJsonObject("xAxis").get("data").toString());
        JsonArray series = bps.getAsJsonArray("series");
        assertEquals("收缩压", series.get(0).getAsJsonObject().get("name").getAsString());
        // The systolic series comes first and takes the third argument, [130,140], though that
        // list is passed last; the second series takes the second argument, [80,85].
        assertEquals("[130,140]", series.get(0).getAsJsonObject().get("data").toString());
        assertEquals("[80,85]", series.get(1).getAsJsonObject().get("data").toString());

        // a missing list is an empty line, a missing reading a gap; the text fits in loadEcharts('...')
        String bgs = BgsEchartOptionUtil.getBgsAllLineChartOptions(Arrays.asList("05-01", "05-02"), null, Arrays.asList(null, 72));
        JsonArray bgsSeries = new JsonParser().parse(bgs).getAsJsonObject().getAsJsonArray("series");
        // The null second list gives series 0 an empty array, and the null inside the third list
        // stays null in its place.
        assertEquals("[]", bgsSeries.get(0).getAsJsonObject().get("data").toString());
        assertEquals("[null,72]", bgsSeries.get(1).getAsJsonObject().get("data").toString());
        assertFalse(bgs.contains("'") || bgs.contains("\n"));

        // weekly report: each day's bar stands on the total of the days before it
        JsonArray sports = new JsonParser().parse(ReportEchartOptionUtil.getSportsOptionss(
                Arrays.asList("一", "二", "三"), Arrays.asList(0, 30, 30), Arrays.asList(30, 0, 20)))
                .getAsJsonObject().getAsJsonArray("series");
        // The builder passes both lists through unchanged, so the caller supplies the base series
        // as running totals: day two stands on 30 (day one's 30), day three on 30 + 0 = 30.
        assertEquals("[0,30,30]", sports.get(0).getAsJsonObject().get("data").toString());
        assertEquals("[30,0,20]", sports.get(1).getAsJsonObject().get("data").toString());
        assertEquals(sports.get(0).getAsJsonObject().get("stack"), sports.get(1).getAsJsonObject().get("stack"));
        assertEquals("[2,1,3]", new JsonParser().parse(ReportEchartOptionUtil.getFoodsOptions(
                Arrays.asList("早餐", "午餐", "晚餐"), 2, 1, 3)).getAsJsonObject()
                .getAsJsonArray("series").get(0).getAsJsonObject().get("data").toString());
    }
}
