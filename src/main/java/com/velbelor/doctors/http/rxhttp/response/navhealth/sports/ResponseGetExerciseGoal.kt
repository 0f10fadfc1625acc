/*
 * Groups a single record, two record lists and a target object, each of its own nested type.
 */
package com.velbelor.doctors.http.rxhttp.response.navhealth.sports

data class ResponseGetExerciseGoal(
    val exerciseRecordVO: ExerciseRecordVO,
    val exerciseRecordVOS: List<ExerciseRecordVOS>,
    val exerciseRecordWeekVO: List<ExerciseRecordWeekVO>,
    val exerxiseTargetVO: ExerxiseTargetVO
)
