/*
 * Data class pairing an Int ascvdLevel with its name and result strings.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class ResponseGetRiskConfigItem(
    val ascvdLevel: Int,
    val ascvdLevelName: String,
    val ascvdResult: String
)
