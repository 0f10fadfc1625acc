/*
 * Bundles one ExerciseRecordVO, an ExerciseRecordWeekVO list, an ExerxiseTargetVO and a Boolean;
 * exerciseRecordVOS elements are untyped.
 */
package com.velbelor.doctors.http.rxhttp.response.navcase

data class ExerciseMessage(
    val aboolean: Boolean,
    val exerciseRecordVO: ExerciseRecordVO,
    val exerciseRecordVOS: List<Any>,
    val exerciseRecordWeekVO: List<ExerciseRecordWeekVO>,
    val exerxiseTargetVO: ExerxiseTargetVO
)
