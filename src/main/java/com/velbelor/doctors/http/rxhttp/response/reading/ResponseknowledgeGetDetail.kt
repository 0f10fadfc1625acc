/*
 * Detail response carrying a title, post content and an integer isUrl value.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class ResponseknowledgeGetDetail(val isUrl: Int,
                                      val title: String ,
                                      val postContent : String)
