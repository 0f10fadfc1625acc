/*
 * Holds the programme text fields next to identifiers and timestamps typed as Any, so callers must
 * cast those before use.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class DoctorAdvice(
    val createdAt: Any,
    val dietProgramme: String,
    val doctorId: Any,
    val id: Any,
    val lifeImages: Any,
    val lifeProgramme: String,
    val medicationProgramme: String,
    val motionProgramme: String,
    val patientId: Any,
    val updatedAt: Any,
    val weekReportId: Any
)
