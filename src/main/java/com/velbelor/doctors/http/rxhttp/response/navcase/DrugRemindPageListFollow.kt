/*
 * Holds one drug record as an immutable value: every property is a constructor val, so each field
 * is set once when the object is built and only read afterwards.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

/**
 * Only drugName (String) and id (Int) have concrete types, while the other 28 properties are
 * non-null Any, so callers must cast them or call toString before using them. Because this is a
 * data class, equals, hashCode, copy and toString use all 30 properties.
 */
data class DrugRemindPageListFollow(
    val adaptationDisease: Any,
    val agednessUseDrug: Any,
    val bottomPrice: Any,
    val childUseDrug: Any,
    val commonName: Any,
    val createdAt: Any,
    val deletedAt: Any,
    val drugName: String,
    val drugNameProfessional: Any,//药品名称_专业
    val drugNameProfessionalSpell: Any,//药品名称_专业拼音
    val drugSpecialtyLetter: Any,//专科名称
    val drugSpecialtySpell: Any,//专科名称拼音
    val drugTypeId: Any,//药品类型ID
    val id: Int,
    val manufacturer: Any,//生产厂商
    val mattersNeedAttention: Any,
    val normalDisplay: Any,
    val number: Any,
    val peakPrice: Any,
    val pregnancyUseDrug: Any,//妊娠期用药
    val productNameOccupied: Any,
    val productNameUnused: Any,
    val specialtyLetter: Any,//专业名称
    val specification: Any,
    val standUpAndDown: Any,
    val taboo: Any,
    val universalSpell: Any,
    val untowardEffect: Any,
    val updatedAt: Any,
    val usageDosage: Any
)
