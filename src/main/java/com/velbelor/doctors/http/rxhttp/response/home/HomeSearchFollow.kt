/*
 * Holds one search hit's name, photo, position, hospital and department, with an untyped doctorId.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class HomeSearchFollow(
    val department: String,
    val doctorId: Any,
    val hospital: String,
    val id: String,
    val name: String,
    val photo: String,
    val position: String
)
