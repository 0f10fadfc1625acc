/*
 * Response type that is itself an ArrayList of ResponseGetRiskConfigItem entries.
 */
package com.velbelor.doctors.http.rxhttp.response.home

class ResponseGetRiskConfig : ArrayList<ResponseGetRiskConfigItem>()
