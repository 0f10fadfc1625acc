/*
 * Holds one message record; only status is var, so it alone can change after parsing.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

data class MypageMsgsFollow(
    val id: String,
    val msgContent: String,
    val publishedAt: String,
    val msgSynopsis: String,
    val title: String,
    var status:Int

)
