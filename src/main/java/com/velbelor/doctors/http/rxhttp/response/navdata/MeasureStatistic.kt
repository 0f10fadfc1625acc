/*
 * Pairs the two statistic objects; being Serializable, both field types must serialize too.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

import java.io.Serializable

data class MeasureStatistic(
    val bgsStatistic: BgsStatistic,
    val bpsStatistic: BpsStatistic
):Serializable
