/*
 * Holds one drug's details as an immutable record; only the two name strings and two integer ids
 * are typed, and the other 24 fields are declared as non-null Any, so readers must cast them.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.remind

/**
 * Every one of the 28 properties has no default, so every one must be supplied. The generated
 * equals and copy cover all of them.
 */
data class DrugParticularsVOS(
    val adaptationDisease: Any,
    val agednessUseDrug: Any,
    val bottomPrice: Any,
    val childUseDrug: Any,
    val commonName: Any,
    val generalName: String,
    val drugName: String,
    val drugNameProfessional: Any,
    val drugNameProfessionalSpell: Any,
    val drugSpecialtyLetter: Any,
    val drugSpecialtySpell: Any,
    val drugTypeId: Int,
    val id: Int,
    val manufacturer: Any,
    val mattersNeedAttention: Any,
    val normalDisplay: Any,
    val number: Any,
    val peakPrice: Any,
    val pregnancyUseDrug: Any,
    val productNameOccupied: Any,
    val productNameUnused: Any,
    val specialtyLetter: Any,
    val specification: Any,
    val standUpAndDown: Any,
    val taboo: Any,
    val universalSpell: Any,
    val untowardEffect: Any,
    val usageDosage: Any
)
