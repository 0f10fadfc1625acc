/*
 * Holds one user profile record as immutable properties, several paired with a matching ...Value
 * property, and implements Serializable so instances can go through Java object serialization.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

import java.io.Serializable

/**
 * Every property is non-null, so an instance needs all of them. medicalHistoryValue is typed Any,
 * so readers must check its runtime type before using it.
 */
data class ResponseUserInfoAdd(
    val apLabourIntensity: String,
    val apLabourIntensityValue: String,
    val apSmoke: Int,
    val apSmokeValue: String,
    val birthday: String,
    val educationDegree: String,
    val educationDegreeValue: String,
    val familyHistory: String,
    val familyHistoryValue: String,
    val height: Int,
    val id: String,
    val idCard: String,
    val medicalCard: String,
    val medicalHistory: String,
    val medicalHistoryOther: String,
    val medicalHistoryValue: Any,
    val name: String,
    val photo: String,
    val sex: Int,
    val userId: String,
    val usingStatus: Int,
    val waistLong: Int,
    val weight: Double,
    val apBinding:Int,
    val phone:String,
    val dictionaryHdlCholesterolId:String,
    val dictionaryLdlCholesterolId:String
) : Serializable {
}
