package com.velbelor.doctors.http.rxhttp.request.navuser

/**
 * 添加用户信息对应的请求体
 */
data class RequestUserInfoAdd(
    /**
     * 劳动强度
     */
    val apLabourIntensity: String,
    /**
     * 是否吸烟
     */
    val apSmoke: Int,
    /**
     * 出生日期
     */
    val birthday: String,
    //教育程度
    val educationDegree: String,
    val familyHistory: String,
    val height: Int,
    val id: Int,
    val idCard: String,
    val medicalCard: String,
    val medicalHistory: String,
    val medicalHistoryOther: String,
    val name: String,
    val photo: String,
    /**
     * 性别
     */
    val sex: Int,
    val userId: Int,
    val waistLong: String,
    val weight: String,
    /**
     * 高密度脂蛋白
     * HDL
     */
    val dictionaryHdlCholesterolId:String,
    /**
     * 低密度脂蛋白
     * LDL
     */
    val dictionaryLdlCholesterolId:String
    )
